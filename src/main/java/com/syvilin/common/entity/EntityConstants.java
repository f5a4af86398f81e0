package com.syvilin.common.entity;

/**
 * Messages shared by the services of every entity.
 */
public final class EntityConstants {

    private EntityConstants() {
    }

    // The key is an id or a name, whichever the lookup went by.
    public static String getEntityNotFoundMessage(String entity, Object key) {
        return entity + " not found: " + key;
    }

    public static String getDeletedMessage(String entity, int id) {
        return entity + " deleted: " + id;
    }
}

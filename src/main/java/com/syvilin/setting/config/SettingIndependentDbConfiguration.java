/*
 * Builds a separate data source, JPA entity manager factory and transaction manager for the
 * setting module when the SETTING_DATABASE_INDEPENDENT profile is active. The data source is
 * filled from spring.datasource properties. The factory is built on it with its own persistence
 * unit scanning com.syvilin.setting, and the transaction manager wraps that factory. Each bean
 * reaches the next through a @Qualifier with its bean name.
 */
package com.syvilin.setting.config;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.boot.orm.jpa.EntityManagerFactoryBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * Active only under SETTING_DATABASE_INDEPENDENT. It binds every repository under
 * com.syvilin.setting by bean name to the entity manager factory and transaction manager below,
 * rather than to the application's default ones.
 */
@Configuration
@EnableTransactionManagement
@EnableJpaRepositories(entityManagerFactoryRef = "settingEntityManagerFactory",
        transactionManagerRef = "settingTransactionManager",
        basePackages = { "com.syvilin.setting" })
@Profile("SETTING_DATABASE_INDEPENDENT")
public class SettingIndependentDbConfiguration {

    @Bean(name = "settingDataSource")
    @ConfigurationProperties(prefix = "spring.datasource")
    public DataSource settingDataSource() {
        // The builder returns an empty data source; the @ConfigurationProperties on this bean
        // method then fills it with spring.datasource.* values such as url, username and password.
        return DataSourceBuilder.create().build();
    }

    // This name must match entityManagerFactoryRef on the class; the builder parameter is the one
    // Spring Boot's JPA auto-configuration supplies.
    @Bean(name = "settingEntityManagerFactory")
    public LocalContainerEntityManagerFactoryBean entityManagerFactory(
            EntityManagerFactoryBuilder builder,
            @Qualifier("settingDataSource") DataSource settingDataSource) {

        // A named persistence unit keeps this factory apart from any other in the context.
        return builder
                .dataSource(settingDataSource)
                .packages("com.syvilin.setting") //Setting package to scan
                .persistenceUnit("settingPersistenceUnit")
                .build();
    }

    @Bean(name = "settingTransactionManager")
    public PlatformTransactionManager settingTransactionManager(@Qualifier("settingEntityManagerFactory") EntityManagerFactory settingEntityManagerFactory) {

        // The EntityManagerFactory injected here is the object the factory bean above produces, so
        // transactions for setting repositories run against the setting data source.
        return new JpaTransactionManager(settingEntityManagerFactory);
    }

}

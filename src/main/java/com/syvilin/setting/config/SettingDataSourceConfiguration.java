/*
 * Builds a separate JPA stack for the settings code, active only under the SETTING_DATABASE
 * profile. The data source feeds the entity manager factory, which in turn backs the transaction
 * manager, and the repository settings refer to these beans by name.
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

@Configuration
@EnableTransactionManagement
@EnableJpaRepositories(entityManagerFactoryRef = "settingEntityManagerFactory", transactionManagerRef = "settingTransactionManager", basePackages = { "com.syvilin.setting" })
@Profile("SETTING_DATABASE")
public class SettingDataSourceConfiguration {

    @Bean(name = "settingDataSource")
    @ConfigurationProperties(prefix = "spring.datasource")
    public DataSource settingDataSource() {
        // The builder returns an unconfigured pool; the spring.datasource.* properties are bound
        // onto it by the annotation above.
        return DataSourceBuilder.create().build();
    }

    @Bean(name = "settingEntityManagerFactory")
    public LocalContainerEntityManagerFactoryBean entityManagerFactory(
            EntityManagerFactoryBuilder builder ,
            @Qualifier("settingDataSource") DataSource settingDataSource)
    {
        // Entities are scanned from the same package as the repositories, under persistence unit
        // "db1".
        return builder.dataSource(settingDataSource).packages("com.syvilin.setting")
                .persistenceUnit("db1").build();
    }

    @Bean(name = "settingTransactionManager")
    public PlatformTransactionManager settingTransactionManager(
            @Qualifier("settingEntityManagerFactory") EntityManagerFactory settingEntityManagerFactory)
    {
        // The qualifier selects the settings factory rather than any other factory in the context.
        return new JpaTransactionManager(settingEntityManagerFactory);
    }

}

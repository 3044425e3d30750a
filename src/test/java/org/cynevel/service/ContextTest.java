package org.cynevel.service;

import javax.sql.DataSource;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Base of the tests that run against the real context (PostgreSQL and the local broker up).
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public abstract class ContextTest {

    protected JdbcTemplate jdbc;

    @Autowired
    public void setBossDataSource(@Qualifier("bossDataSource") DataSource bossDataSource) {
        // One JdbcTemplate is built over the boss data source when Spring injects it; subclasses
        // use it for setup and checks.
        this.jdbc = new JdbcTemplate(bossDataSource);
    }
}

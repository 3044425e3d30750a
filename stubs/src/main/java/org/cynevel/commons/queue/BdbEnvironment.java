// Stand-in for the maker's general library (org.cynevel.commons): a Berkeley DB JE environment.
package org.cynevel.commons.queue;

import java.io.File;

import com.sleepycat.je.Environment;
import com.sleepycat.je.EnvironmentConfig;

public class BdbEnvironment extends Environment {

    public BdbEnvironment(File envHome, EnvironmentConfig configuration) {
        super(envHome, configuration);
    }
}

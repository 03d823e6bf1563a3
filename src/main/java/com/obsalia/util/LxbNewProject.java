/*
 * Holds one shared LxbNewProjectEntity that newProject creates lazily. trim replaces it with a
 * fresh instance, and references fetched earlier keep pointing at the old one.
 */
package com.obsalia.util;

import com.obsalia.entity.LxbNewProjectEntity;

/**
 * <p>Title:LxbNewProject</p>
 */

public class LxbNewProject {
    private static LxbNewProjectEntity project;

    public static LxbNewProjectEntity newProject() {
        if (project == null) {
            project = new LxbNewProjectEntity();
        }
        return project;
    }

    public static void trim() {
        project = new LxbNewProjectEntity();
    }
}

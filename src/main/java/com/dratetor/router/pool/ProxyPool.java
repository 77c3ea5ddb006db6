/*
 * Holds process-wide state that components read: the application, a context used for resources,
 * the project info, the role info and the current language. Setters are plain assignments, so each
 * getter returns null until something sets it; only roleInfo starts with an empty RoleInfo.
 * getString needs both the context and the language set before it is called.
 */
package com.dratetor.router.pool;

import android.app.Application;
import android.content.Context;

import com.dratetor.event.function.Predicate;
import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.model.ProjectInfo;
import com.dratetor.router.model.RoleInfo;

/**
 * The application, the current activity, the project settings, the game role and the language.
 */
public class ProxyPool {

    private static final ProxyPool INSTANCE = new ProxyPool();

    private Application application;
    /**
     * getString uses this for both the resource lookup and the package name.
     */
    private Context context;
    private ProjectInfo projectInfo;
    private RoleInfo roleInfo = new RoleInfo();
    /**
     * The prefix of localised string names, set through setCurrentLanguageName.
     */
    private String currentLanguageName;

    private final Predicate<BaseComponent> predicate = new Predicate<BaseComponent>() {
        @Override
        public boolean apply(BaseComponent component) {
            // Rejects a null component and one whose status() returns false.
            return component != null && component.status();
        }
    };

    public static ProxyPool getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ProjectInfo getProjectInfo() {
        return projectInfo;
    }

    public void setProjectInfo(ProjectInfo projectInfo) {
        this.projectInfo = projectInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setCurrentLanguageName(String currentLanguageName) {
        this.currentLanguageName = currentLanguageName;
    }

    /** The string resource named "<language>_<name>", or "" when there is none. */
    public String getString(String name) {
        // For language "en" and name "title", this looks up the string resource "en_title" in the
        // context's own package.
        int id = context.getResources().getIdentifier(currentLanguageName + "_" + name, "string", context.getPackageName());
        // getIdentifier returns 0 when no such resource exists, which becomes the empty string
        // rather than an exception.
        return id == 0 ? "" : context.getString(id);
    }

    /** Passes enabled components only. */
    public Predicate<BaseComponent> getPredicate() {
        return predicate;
    }
}

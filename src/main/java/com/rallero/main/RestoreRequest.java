/*
 * Holds the files to restore, the target folder, the profile name, and whether a connection is
 * already ready, as read by RestoreTask.
 */
package com.rallero.main;

import java.util.Collection;

public final class RestoreRequest {
    public RestoreRequest(Collection files, String folderName, String profileName, boolean ready) {
        this.files = files;
        this.folderName = folderName;
        this.profileName = profileName;
        // RestoreTask connects with the profile first when ready is false.
        this.ready = ready;
    }

    public final Collection getFiles() {
        return files;
    }

    public final String getFolderName() {
        return folderName;
    }

    public final String getProfileName() {
        return profileName;
    }

    public final boolean isReady() {
        return ready;
    }

    private Collection files;
    private String profileName;
    private String folderName;
    private boolean ready;
}

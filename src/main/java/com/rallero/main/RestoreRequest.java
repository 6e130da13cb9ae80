package com.rallero.main;

import java.util.Collection;

public final class RestoreRequest {
    public RestoreRequest(Collection collection, String account, String password, boolean flag) {
        files = collection;
        this.account = account;
        this.password = password;
        ready = flag;
    }

    public final Collection getFiles() {
        return files;
    }

    public final String getAccount() {
        return account;
    }

    public final String getPassword() {
        return password;
    }

    public final boolean isReady() {
        return ready;
    }

    private Collection files;
    private String password;
    private String account;
    private boolean ready;
}

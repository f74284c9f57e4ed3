package pu.pdf.doc.share.cloud.auth;

import android.content.Context;

import d.i.a.b.c_2;
import d.i.a.c.b_2;
import d.i.a.d.m;

import java.util.concurrent.atomic.AtomicReference;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.share.CloudPrefs;

public class OneDriveSessionHolder {
    private static OneDriveSessionHolder instance;

    private Context context;

    private final AtomicReference<m> clientRef = new AtomicReference<m>();

    private OneDriveSessionHolder(Context context) {
        this.context = context;
    }

    public static final OneDriveSessionHolder getInstance() {
        if (instance == null) {
            synchronized(OneDriveSessionHolder.class) {
                if (instance == null) {
                    instance = new OneDriveSessionHolder(AppContext.getApplication());
                }
            }
        }

        return instance;
    }

    public synchronized m getClient() {
        return clientRef.get() != null ? clientRef.get() : null;
    }

    public synchronized void setClient(m client) {
        clientRef.set(client);
    }

    public void signOut(final OneDriveAuth.SignOutCallback callback) {
        if (clientRef.get() == null) {
            return;
        }

        clientRef.get().b().a(new c_2<Void>() {
            @Override
            public void b(b_2 error) {
                callback.onError(error);
            }

            @Override
            public void e(Void result) {
                clientRef.set(null);
                CloudPrefs.getInstance().setOneDrive(false);

                callback.onSignedOut();
            }
        });
    }
}

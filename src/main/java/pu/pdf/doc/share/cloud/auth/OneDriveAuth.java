package pu.pdf.doc.share.cloud.auth;

import android.app.Activity;

import d.i.a.a.g_2;
import d.i.a.b.c_2;
import d.i.a.c.b_2;
import d.i.a.c.e_2;
import d.i.a.d.a0;
import d.i.a.d.m;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.cloud.ErrorDialogCallback;
import app.pdf.doc.share.util.AppBrandUtils;

/**
 * 描述 : OneDrive授权
 */
public class OneDriveAuth {

    private e_2 createAuthClient() {
        e_2 client = d.i.a.c.c_2.f(new g_2() {
            @Override
            public String j() {
                return AppBrandUtils.getOneDriveClientId(AppContext.getContext2());
            }

            @Override
            public String[] k() {
                return new String[]{"onedrive.readwrite", "onedrive.appfolder", "wl.offline_access", "wl.emails"};
            }
        });

        client.e().b(d.i.a.g.c_2.Debug);
        return client;
    }

    public interface SignOutCallback {
        void onSignedOut();

        void onError(b_2 error);
    }

    public synchronized void signIn(Activity activity, final c_2<Void> callback) {
        new a0.a_2()
                .e(createAuthClient())
                .i(activity, new ErrorDialogCallback<m>(activity) {
                    @Override
                    public void b(b_2 error) {
                        callback.b(error);
                    }

                    @Override
                    public void e(m clientSession) {
                        OneDriveSessionHolder.getInstance().setClient(clientSession);
                        CloudPrefs.getInstance().setOneDrive(true);
                        callback.e(null);
                    }
                });
    }
}

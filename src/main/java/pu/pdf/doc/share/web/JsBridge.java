/*
 * Exposes native actions to page JavaScript by forwarding each @JavascriptInterface method to the
 * JsBridgeListener set through setListener. While no listener is set, a method does nothing or
 * returns a default. UI-bound calls are posted through MainThread.runOnMainThread, because WebView
 * invokes these methods on a thread other than the main one. The value-returning methods,
 * jsEmailDilivered, jsOpenAppFunction and setRequestedOrientation instead call the listener at
 * once on that calling thread. Each method or runnable reads the listener field once into a local,
 * so the null check and the call use the same object even if setListener runs in between.
 */
package pu.pdf.doc.share.web;

import android.webkit.JavascriptInterface;

import pu.pdf.doc.share.threading.MainThread;

public class JsBridge {
    /**
     * Public, and also set through setListener. While it is null, every bridge call is ignored.
     */
    public JsBridgeListener listener;

    /**
     * Every posted call goes through here, so the threading choice for them is made in this one
     * place.
     */
    private void postToUi(Runnable r) {
        MainThread.runOnMainThread(r, false);
    }

    /**
     * JavaScript calls these methods by their exact names, so renaming one breaks any page script
     * that calls it.
     */
    @JavascriptInterface
    public void JSHideTitlebar() {
        postToUi(new Runnable() {
            public void run() {
                JsBridgeListener jsListener = listener;
                if (jsListener != null) {
                    jsListener.hideTitlebar();
                }
            }
        });
    }

    @JavascriptInterface
    public void JSJumpURI(final String target, final String category, final String extra) {
        postToUi(new Runnable() {
            public void run() {
                JsBridgeListener jsListener = listener;
                if (jsListener != null) {
                    jsListener.jumpUri(target, category, extra);
                }
            }
        });
    }

    @JavascriptInterface
    public void JSLoginCallback() {
        postToUi(new Runnable() {
            public void run() {
                JsBridgeListener jsListener = listener;
                if (jsListener != null) {
                    jsListener.onLoginCallback();
                }
            }
        });
    }

    @JavascriptInterface
    public void JSRefreshWebviewByUrl(final String url) {
        postToUi(new Runnable() {
            public void run() {
                JsBridgeListener jsListener = listener;
                if (jsListener != null) {
                    jsListener.refreshWebview(url);
                }
            }
        });
    }

    /**
     * Unlike most runnables here, this one catches listener exceptions, so a failure is printed
     * instead of being thrown on the main thread.
     */
    @JavascriptInterface
    public void JSSetSwipeRefreshEnabled(final boolean enabled) {
        postToUi(new Runnable() {
            public void run() {
                try {
                    JsBridgeListener jsListener = listener;
                    if (jsListener != null) {
                        jsListener.setSwipeRefreshEnabled(enabled);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void JSShowToast(final String value) {
        postToUi(new Runnable() {
            public void run() {
                JsBridgeListener jsListener = listener;
                if (jsListener != null) {
                    jsListener.showToast(value);
                }
            }
        });
    }

    @JavascriptInterface
    public boolean JSSupportLaunchDeeplink(String deeplinkUrl, String data) {
        JsBridgeListener jsListener = listener;
        return jsListener != null && jsListener.supportsDeeplink(deeplinkUrl, data);
    }

    public void setListener(JsBridgeListener jsListener) {
        this.listener = jsListener;
    }

    /**
     * Page-side names and listener names differ: goToLogin reaches goToLogin2, and requestSession
     * reaches requestSession2.
     */
    @JavascriptInterface
    public void goToLogin() {
        postToUi(new Runnable() {
            public void run() {
                JsBridgeListener jsListener = listener;
                if (jsListener != null) {
                    jsListener.goToLogin2();
                }
            }
        });
    }

    @JavascriptInterface
    public void goToLoginAndCallBack() {
        postToUi(new Runnable() {
            public void run() {
                JsBridgeListener jsListener = listener;
                if (jsListener != null) {
                    jsListener.loginWithCallback();
                }
            }
        });
    }

    @JavascriptInterface
    public void goToLoginAndCallBackUserInfo() {
        postToUi(new Runnable() {
            public void run() {
                JsBridgeListener jsListener = listener;
                if (jsListener != null) {
                    jsListener.loginWithUserInfoCallback();
                }
            }
        });
    }

    @JavascriptInterface
    public void identityFinish() {
        postToUi(new Runnable() {
            public void run() {
                JsBridgeListener jsListener = listener;
                if (jsListener != null) {
                    jsListener.onIdentityFinish();
                }
            }
        });
    }

    @JavascriptInterface
    public boolean isInstalledApp(String packageName) {
        JsBridgeListener jsListener = listener;
        return jsListener != null && jsListener.isAppInstalled(packageName);
    }

    @JavascriptInterface
    public void jsEmailDilivered(boolean reload) {
        JsBridgeListener jsListener = listener;
        if (jsListener != null) {
            jsListener.onEmailDelivered(reload);
        }
    }

    @JavascriptInterface
    public String jsGetDeviceInfo() {
        JsBridgeListener jsListener = listener;
        return jsListener != null ? jsListener.getDeviceInfo() : null;
    }

    @JavascriptInterface
    public void jsGetPcHome(final String url) {
        postToUi(new Runnable() {
            public void run() {
                JsBridgeListener jsListener = listener;
                if (jsListener != null) {
                    jsListener.openPcHome(url);
                }
            }
        });
    }

    @JavascriptInterface
    public String jsGetUserMail() {
        JsBridgeListener jsListener = listener;
        return jsListener != null ? jsListener.getUserMail() : "";
    }

    @JavascriptInterface
    public void jsOpenAppFunction(int functionId) {
        JsBridgeListener jsListener = listener;
        if (jsListener != null) {
            jsListener.openAppFunction(functionId);
        }
    }

    @JavascriptInterface
    public void jsOpenDefinedInterface(final String sourceName, final String resourceId) {
        postToUi(new Runnable() {
            public void run() {
                JsBridgeListener jsListener = listener;
                if (jsListener != null) {
                    jsListener.openDefinedInterface(sourceName, resourceId);
                }
            }
        });
    }

    @Deprecated
    @JavascriptInterface
    public void jsShowExperiece(final String header) {
        postToUi(new Runnable() {
            public void run() {
                JsBridgeListener jsListener = listener;
                if (jsListener != null) {
                    jsListener.showExperience(header);
                }
            }
        });
    }

    @JavascriptInterface
    public void loadHyperlink(final String url, final String title) {
        postToUi(new Runnable() {
            public void run() {
                JsBridgeListener jsListener = listener;
                if (jsListener != null) {
                    jsListener.loadHyperlink(url, title);
                }
            }
        });
    }

    @JavascriptInterface
    public void onBackPressed(final boolean goBack) {
        postToUi(new Runnable() {
            public void run() {
                try {
                    JsBridgeListener jsListener = listener;
                    if (jsListener != null) {
                        jsListener.handleBackPressed(goBack);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
	public void requestSession() {
        postToUi(new Runnable() {
            public void run() {
                JsBridgeListener jsListener = listener;
                if (jsListener != null) {
                    jsListener.requestSession2();
                }
            }
        });
    }

    @JavascriptInterface
    public void requestSessionUserInfo() {
        postToUi(new Runnable() {
            public void run() {
                JsBridgeListener jsListener = listener;
                if (jsListener != null) {
                    jsListener.requestSessionUserInfo2();
                }
            }
        });
    }

    @JavascriptInterface
    public void setLoginNoH5(boolean noh5) {
    }

    @JavascriptInterface
    public void setRequestedOrientation(int orientation) {
        JsBridgeListener jsListener = listener;
        if (jsListener != null) {
            jsListener.setRequestedOrientation(orientation);
        }
    }

    @JavascriptInterface
	public void startNewActivity(final String target, final String category) {
        postToUi(new Runnable() {
            public void run() {
                try {
                    JsBridgeListener jsListener = listener;
                    if (jsListener != null) {
                        jsListener.openNewActivity(target, category);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Receives the bridge's forwarded actions, one method per page action. Methods that return
     * values are called synchronously on the bridge thread, and the rest are called on the main
     * thread.
     */
    public interface JsBridgeListener {

        void refreshWebview(String url);

        void loadHyperlink(String url, String title);

        void loginWithCallback();

        void loginWithUserInfoCallback();

        void jumpUri(String target, String category, String extra);

        void onLoginCallback();

        void showToast(String value);

        void goToLogin2();

        void requestSession2();

        void requestSessionUserInfo2();

        void hideTitlebar();

        void openPcHome(String url);

        void handleBackPressed(boolean finish);

        void setSwipeRefreshEnabled(boolean enabled);

        void showExperience(String header);

        void openNewActivity(String target, String category);

        boolean isAppInstalled(String packageName);

        void onIdentityFinish();

        String getDeviceInfo();

        void onEmailDelivered(boolean reload);

        void openAppFunction(int functionId);

        void openDefinedInterface(String sourceName, String resourceId);

        String getUserMail();

        boolean supportsDeeplink(String deeplinkUrl, String data);

        void setRequestedOrientation(int orientation);
    }
}

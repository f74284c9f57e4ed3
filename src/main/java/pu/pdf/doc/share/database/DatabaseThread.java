/*
 * Runs all greenDAO work for the app's tables on one dedicated HandlerThread that owns a single
 * DaoSession. requestInit and requestDestroy post messages that handleMessage serves on that
 * thread. An init message runs a DatabaseQueryTask and starts a one-second idle check; a destroy
 * message clears the queue, quits the looper and closes the database. The DAO getters lazily cache
 * one DAO per type constant, and all but the Unchecked getter throw unless called from this
 * thread. isReady gates both posting and handling, so nothing is queued while a destroy message is
 * pending.
 */
package pu.pdf.doc.share.database;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.SparseArray;

import cn.norvavio.base.color.Logger2;

import com.dallanor.pdf.database.AccountCloudItemDao;
import com.dallanor.pdf.database.ConverterItemDao;
import com.dallanor.pdf.database.DaoMaster;
import com.dallanor.pdf.database.DaoSession;
import com.dallanor.pdf.database.LabelFileItemDao;
import com.dallanor.pdf.database.LabelTagItemDao;
import com.dallanor.pdf.database.LabelTmpItemDao;
import com.dallanor.pdf.database.UserInfoItemDao;

import java.lang.ref.WeakReference;

import org.greenrobot.greendao.AbstractDao;

import app.pdf.doc.share.util.ObjectUtil;

final class DatabaseThread extends HandlerThread implements Handler.Callback {

    private final static String TAG = DatabaseThread.class.getSimpleName();

    /**
     * DAOs keyed by the TYPE_ constants below. getDaoInternal fills it lazily, and clearCache or a
     * destroy message empties it.
     */
    private final SparseArray<AbstractDao> daoCache;
    private final DaoSession session;

    /**
     * Keys into daoCache; each maps to one session DAO getter in getDaoInternal, and any other
     * value yields null.
     */
    private final int TYPE_LABEL_FILE       = 1;
    private final int TYPE_LABEL_TAG        = 2;
    private final int TYPE_LABEL_TMP        = 3;
    private final int TYPE_USER_INFO        = 4;
    private final int TYPE_CONVERTER        = 5;
    private final int TYPE_ACCOUNT_CLOUD    = 6;

    //数据库操作：初始化
    private final int MSG_INIT = 1;
    //数据库操作：闲时确认
    private final int MSG_CHECK_IDLE = 1 << 24;
    //数据库操作：销毁
    private final int MSG_DESTROY = 1 << 28;

    //最长等待时间：1分钟
    private final int maxWaitCount = 60;

    DatabaseThread(final DaoMaster master) {
        super("database_thread");
        daoCache = new SparseArray<>(4);

        // One session backs every DAO handed out, so clearing it in getDaoInternal affects all of
        // them.
        session = master.newSession();

        // start() must come before getLooper(), since HandlerThread.getLooper returns null for a
        // thread not yet started; the handler is then bound to this thread's looper with this
        // object as its callback.
        start();

        handler = new Handler(getLooper(), this);
    }

    /**
     * Compares the calling thread with the looper's thread; getDao relies on this to keep the
     * session on one thread.
     */
    private void checkThread() {
        if (!ObjectUtil.objectsEqual(Thread.currentThread(), handler.getLooper().getThread())) {
            throw new RuntimeException("Can't operating database outside database_thread's thread");
        }
    }

    private <T extends AbstractDao> T getDao(final int type) {
        return getDaoInternal(type, false);
    }

    /**
     * Returns null if there is no session, checks the thread unless threadIgnored is set, then
     * reads the DAO from daoCache or creates it from the session and caches it. Unknown types are
     * never cached and give null.
     */
    @SuppressWarnings("unchecked")
    private <T extends AbstractDao> T getDaoInternal(final int type, boolean threadIgnored) {
        if (session == null) {
            return null;
        }

        if (!threadIgnored) checkThread();

        AbstractDao dao = null;
        // indexOfKey tells a missing key apart from a stored value, so each type is looked up on
        // the session only once.
        if (daoCache.indexOfKey(type) >= 0) {
            dao = daoCache.get(type);
        } else {
            if (type == TYPE_LABEL_FILE) {
                dao = session.getLabelFileItemDao();
            } else if (type == TYPE_LABEL_TAG) {
                dao = session.getLabelTagItemDao();
            } else if (type == TYPE_LABEL_TMP) {
                dao = session.getLabelTmpItemDao();
            } else if (type == TYPE_USER_INFO) {
                dao = session.getUserInfoItemDao();
            } else if (type == TYPE_CONVERTER) {
                dao = session.getConverterItemDao();
            } else if (type == TYPE_ACCOUNT_CLOUD) {
                dao = session.getAccountCloudItemDao();
            }

            if (dao != null) {
                daoCache.put(type, dao);
            }
        }

        // A DAO without a session yields null. Otherwise the session's identity scope is cleared
        // and the DAO's entities detached before returning, so each caller loads rows from the
        // database rather than getting objects loaded earlier.
        if (dao == null || dao.getSession() == null) {
            return null;
        }

        ((DaoSession) dao.getSession()).clear();
        dao.detachAll();
        return (T) dao;
    }

    /**
     * 不做线程检查
     */
    @SuppressWarnings("unchecked")
    private <T extends AbstractDao> T getDaoUnchecked(final int type) {
        // Same lookup without checkThread, so the caller decides which thread uses the returned
        // DAO.
        return getDaoInternal(type, true);
    }

    /**
     * Bound in the constructor to this thread's looper; null only until then.
     */
    private Handler handler;

    /**
     * Always reports true after clearing; MSG_CHECK_IDLE uses that result to end its retry loop.
     */
    private boolean clearCache() {
        daoCache.clear();

        return (daoCache.size() == 0);
    }

    /**
     * Wraps what, arg1, arg2 and token into a Message sent after delyed milliseconds. When isReady
     * is false the message is dropped with only a warning, and a failed send, such as once the
     * looper is quitting, is only logged.
     */
    private void postMessage(final int what, final int arg1, final int arg2, Object token, long delyed) {
        if (isReady()) {
            if (!handler.sendMessageDelayed(Message.obtain(handler, what, arg1, arg2, token), delyed)) {
                Logger2.info(TAG, "Send message fail");
            }
        } else {
            Logger2.warning(TAG, "This object: " + this.toString() + this.hashCode() + " database thread is not visible: "
                    + "Handler: " + handler
                    + ", has destroy message: "
                    + (handler == null ? "null" : handler.hasMessages(MSG_DESTROY))
                    + ", alive: "+Thread.currentThread().isAlive());
        }
    }

    /**
     * Posts MSG_DESTROY with the callback as the message object; while it is queued isReady is
     * false, so later requests are dropped.
     */
    void requestDestroy(DatabaseQueryTask.Callback callback) {
        postMessage(MSG_DESTROY, -1, -1, ObjectUtil.requireNonNullWithMessage(callback, "destroy callback can't be null"), 0);
    }

    AccountCloudItemDao getAccountCloudItemDao() {
        return getDao(TYPE_ACCOUNT_CLOUD);
    }

    ConverterItemDao getConverterItemDao() {
        return getDao(TYPE_CONVERTER);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false from a case leaves the message to the Handler's own handleMessage; true
        // marks it handled.
        switch (msg.what) {
            case MSG_INIT: {
                // Pending idle checks are removed so the wait count restarts from zero after each
                // task.
                if (handler.hasMessages(MSG_CHECK_IDLE)) {
                    handler.removeMessages(MSG_CHECK_IDLE);
                }

                if (!isReady()) {
                    return false;
                }

                // The task runs synchronously on this thread and gets PropertyDatabase's instance
                // only through a weak reference.
                final DatabaseQueryTask task = (DatabaseQueryTask) msg.obj;
                task.execute(new WeakReference<>(PropertyDatabase.getInstance()));

                // Starts the idle countdown one second later, with arg1 = 0 as the counter.
                postMessage(MSG_CHECK_IDLE, 0, -1, null, 1000);
            }
            break;
            case MSG_CHECK_IDLE: {
                if (!isReady()) {
                    return false;
                }

                // arg1 counts checks already made. isIdle always returns false, so each check
                // reposts itself with arg1 + 1 one second later. With maxWaitCount 60, checks run
                // at counts 0 to 59; at count 60 clearCache empties the DAO cache and returns
                // true, ending the loop about 61 seconds after the last task.
                boolean overCount = msg.arg1 >= maxWaitCount;

                final boolean idle = overCount ? clearCache() : isIdle();
                if (!idle) {
                    postMessage(MSG_CHECK_IDLE, overCount ? 0 : msg.arg1 + 1, -1, null, 1000);
                } else {
                    Logger2.info(TAG, "Database thread wait");
                }
            }
            break;
            case MSG_DESTROY: {
                if (handler.hasMessages(MSG_CHECK_IDLE)) {
                    handler.removeMessages(MSG_CHECK_IDLE);
                }

                // Drops every queued message and callback, including init tasks not yet run,
                // before quitting.
                handler.removeCallbacksAndMessages(null);

                // quitSafely stops the looper after this message returns; messages posted later
                // fail to send and are only logged by postMessage.
                handler.getLooper().quitSafely();

                if (session != null) {
                    // Closes the database beneath the session, so DAOs already handed out can no
                    // longer reach it.
                    session.getDatabase().close();
                }

                daoCache.clear();

                // The callback is invoked with true once cleanup is done.
                final DatabaseQueryTask.Callback callback = (DatabaseQueryTask.Callback) msg.obj;
                callback.accept(true);

                Logger2.info(TAG, "Database is destroy");
            }
            break;
        }
        return true;
    }

    private boolean isIdle() {
        return false;
    }

    LabelFileItemDao getLabelFileItemDao() {
        return getDao(TYPE_LABEL_FILE);
    }

    LabelFileItemDao getLabelFileItemDaoUnchecked() {
        return getDaoUnchecked(TYPE_LABEL_FILE);
    }

    LabelTagItemDao getLabelTagItemDao() {
        return getDao(TYPE_LABEL_TAG);
    }

    LabelTmpItemDao getLabelTmpItemDao() {
        return getDao(TYPE_LABEL_TMP);
    }

    UserInfoItemDao getUserInfoItemDao() {
        return getDao(TYPE_USER_INFO);
    }

    /**
     * Checked on the calling thread: the handler must exist, no destroy message may be pending and
     * there must be a session.
     */
    boolean isReady() {
        return Thread.currentThread().isAlive()
                && handler != null
                && !handler.hasMessages(MSG_DESTROY)
                && session != null;
    }

    /**
     * Posts the task as an init message to run right away on this thread.
     */
    final void requestInit(final DatabaseQueryTask initTask) {
        postMessage(MSG_INIT, -1, -1, ObjectUtil.requireNonNullWithMessage(initTask, "Callback can't be null"), 0);
    }

}

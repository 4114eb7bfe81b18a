package de.dorvibex.mm.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.android.material.textfield.TextInputLayout;

import de.dorvibex.ScribbleViewAndroid.MySubsampleDrawingImageView;
import de.dorvibex.mm.R;
import de.dorvibex.mm.data.models.ProjectDao;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.stubs.server.MmServer;
import de.dorvibex.mm.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Plays Android's part for the app under Robolectric (which creates the application from the
 * manifest): it starts the launcher, then launches each activity the app starts and finishes the
 * ones it finishes (a task stack with pause, stop, restart and resume), runs each service it
 * starts (an IntentService's work on a worker thread, as Android does) and lets WorkManager run
 * the work the app enqueues. It also draws the screen into a PNG and lists the texts on it.
 */
public final class AndroidHost implements AutoCloseable {
    private static final String PREFS = "de.dorvibex.mm.shared_preferences";

    /** One activity of the task stack and how far its lifecycle went. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        boolean resumed = true;
        boolean stopped;
        /** The intent it was started with and, when started for a result, the activity to get it. */
        Intent intent;
        Activity requester;

        Entry(ActivityController<? extends Activity> controller) {
            this.controller = controller;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final Application app;
    private final Deque<Entry> stack = new ArrayDeque<>();
    private final List<Class<?>> startedServices = new ArrayList<>();
    private final List<Intent> sentOut = new ArrayList<>();
    private final Set<UUID> released = new HashSet<>();
    private final Map<String, Instrumentation.ActivityResult> answers = new HashMap<>();
    private volatile Throwable crash;

    /**
     * Creates the application (the test class asks Robolectric for a lazy application, so this
     * happens here): the key store stand-in comes first, since the database's creation already
     * uses it (a migration logs out). One host per test; close it at the test's end.
     */
    public AndroidHost() {
        // EncryptedSharedPreferences needs the Android key store, which Robolectric lacks.
        FakeAndroidKeyStore.install();
        // On a device the public directories (Download, ...) lie in the external storage;
        // Robolectric keeps them apart.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Android's runtime puts a handler here that ends the app; the app's own handlers pass
        // uncaught exceptions on to it. This one keeps the crash for settle() to report.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
        app = ApplicationProvider.getApplicationContext();
        // ButterKnife's click debouncing is static and may still be off from the last test's click.
        enableClicks();
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    /**
     * Ends the app as its process would end: the open activities close, and what the
     * application's onCreate registered on the AppState singleton (which outlives the application
     * in the JVM, unlike in a process) is undone, so the next test's application starts afresh.
     */
    @Override
    public void close() {
        endProcess();
        Thread.setDefaultUncaughtExceptionHandler(null);
        if (crash != null) {
            throw new IllegalStateException("The app crashed", crash);
        }
    }

    /**
     * Starts the app anew after its process ended: the application is created again (its
     * onCreate runs on what the process left on disk), then the launcher opens.
     */
    public Activity restart() {
        endProcess();
        app.onCreate();
        return launch();
    }

    private void endProcess() {
        while (!stack.isEmpty()) {
            close(stack.pop());
        }
        AppState state = AppState.getInstance();
        state.getEventBus().unregister(state.getEventHolder());
        state.getSession().clearAll();
        // The structure picked in the drawer, which clearAll keeps, ends with the process too.
        state.getSession().setStructure(null);
        state.setToken(null);
        closeDatabase();
    }

    /** The database helper and the filter service are one per process (statics): they end with it. */
    private static void closeDatabase() {
        try {
            java.lang.reflect.Field instance = Class.forName("de.dorvibex.mm.data.DbHelper").getDeclaredField("instance");
            instance.setAccessible(true);
            if (instance.get(null) != null) {
                ((android.database.sqlite.SQLiteOpenHelper) instance.get(null)).close();
                instance.set(null, null);
            }
            java.lang.reflect.Field filters = Class.forName("de.dorvibex.mm.services.FilterService").getDeclaredField("instance");
            filters.setAccessible(true);
            filters.set(null, null);
            // So is the file provider's cache of its roots (this application's directories).
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Another app's answer to an intent the top activity sent it for a result (a camera, say). */
    public void answer(Intent sent, int resultCode, Intent data) {
        shadowOf(top()).receiveResult(sent, resultCode, data);
        settle();
    }

    public Application application() {
        return app;
    }

    /**
     * Points the app's API_URL and its profile service's API_PROFILE_URL (and, for the single
     * sign-on too, API_MYDOCMA_URL) at the server, in the preferences the app's settings write.
     */
    public void pointAt(MmServer server, boolean singleSignOnToo) {
        android.content.SharedPreferences.Editor editor = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("API_URL", server.apiUrl())
                .putString("API_PROFILE_URL", server.profileUrl());
        if (singleSignOnToo) {
            editor.putString("API_MYDOCMA_URL", server.myDocmaUrl());
        }
        editor.commit();
    }

    /**
     * Opens the app as the home screen does: what the app started by itself comes up, and only
     * when it has no activity open is the manifest's launcher activity started.
     */
    public Activity launch() {
        settle();
        if (stack.isEmpty()) {
            startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            settle();
        }
        return top();
    }

    /** The activity on top of the task, or null when the app has none open. */
    public Activity top() {
        Entry top = stack.peek();
        return top == null ? null : top.activity();
    }

    /** The services the app started, in order. */
    public List<Class<?>> startedServices() {
        return startedServices;
    }

    /**
     * Runs the main thread's queue, then each activity the app started and the finishing of
     * activities, then each service it started, until nothing is left to do. Services come after
     * the screens: a service's work (network calls) takes longer than the change of screens, so
     * what it reports reaches the screen then in front (the login after a sign-on redirect that
     * SsoActivity hands on as it finishes).
     */
    public void settle() {
        for (int round = 0; round < 1000; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (crash != null) {
                throw new IllegalStateException("The app crashed", crash);
            }
            Intent activity = shadowOf(app).getNextStartedActivity();
            if (activity != null) {
                // A start from the top activity is also listed there with its request code (-1
                // without a result wanted); one from another context is not.
                ShadowActivity.IntentForResult forResult = top() == null ? null : shadowOf(top()).peekNextStartedActivityForResult();
                int requestCode = forResult != null && forResult.intent.filterEquals(activity)
                        ? shadowOf(top()).getNextStartedActivityForResult().requestCode : -1;
                startActivity(activity, requestCode);
                continue;
            }
            if (finishActivities()) {
                continue;
            }
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                runService(service);
                continue;
            }
            if (!runWork() && !awaitRunningWork()) {
                return;
            }
        }
        throw new IllegalStateException("The app keeps starting things");
    }

    /**
     * A coroutine worker runs on a thread of its own: waits (running the main thread's queue,
     * which such work may wait on) until no work is running, for at most a minute. Says whether
     * there was any.
     */
    private boolean awaitRunningWork() {
        long end = System.currentTimeMillis() + 60_000;
        boolean waited = false;
        while (!works(WorkInfo.State.RUNNING).isEmpty()) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("Work keeps running");
            }
            waited = true;
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return waited;
    }

    private List<WorkInfo> works(WorkInfo.State state) {
        try {
            return WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(Collections.singletonList(state))).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Work waits for its constraints (a network, say) and initial delay; here the device is
     * online and the time has come, so each enqueued request runs (on this thread: the test
     * WorkManager's executor is synchronous).
     */
    private boolean runWork() {
        List<WorkInfo> enqueued = works(WorkInfo.State.ENQUEUED);
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(app);
        boolean ran = false;
        for (WorkInfo work : enqueued) {
            if (released.add(work.getId())) {
                driver.setAllConstraintsMet(work.getId());
                driver.setInitialDelayMet(work.getId());
                ran = true;
            }
        }
        return ran;
    }

    /** The intents the app sent to other apps' screens (a browser, say), in order. */
    public List<Intent> sentOut() {
        return sentOut;
    }

    /** Another app (a browser returning from a sign-on, say) sends the app an intent. */
    public void receive(Intent intent) {
        app.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle();
    }

    /**
     * Logs the user in as a user does: the launcher's password form (the app's API URL pointed at
     * the server), then, when the account has several schemas, the schema's row in the schema
     * list (schema may be null for an account with one). Returns the main screen that opens.
     */
    public MainActivity logIn(MmServer server, String user, String password, String schema) {
        pointAt(server, false);
        FragmentActivity launcher = (FragmentActivity) launch();
        View form = ((DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("LoginFragment")).requireView();
        ((EditText) form.findViewById(R.id.user)).setText(user);
        ((EditText) form.findViewById(R.id.password)).setText(password);
        form.findViewById(R.id.login).performClick();
        settle();
        if (schema != null && top() == launcher) {
            DialogFragment schemas = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("SchemaListFragment");
            clickRow(schemas.requireView().findViewById(R.id.list), schema);
        }
        return (MainActivity) top();
    }

    /** Downloads the project and opens it from the drawer's project list. */
    public void openProject(String name) {
        downloadProjects(name);
        openDrawer();
        clickRow(top().findViewById(R.id.drawer_content).findViewById(R.id.list), name);
    }

    /**
     * Downloads the projects (by the names the list shows, e.g. "Schule am Park - Neubau")
     * through the app's download dialog: the one the main screen opened by itself after the first
     * login, or else the one the drawer's download button opens. Once the project list has come,
     * each project's row is ticked and "download" pressed; returns when the download chain has run.
     */
    public void downloadProjects(String... projectNames) {
        FragmentActivity main = (FragmentActivity) top();
        if (main.getSupportFragmentManager().findFragmentByTag("ProjectDownloadFragment") == null) {
            if (shown(main.getWindow().getDecorView(), R.id.project_download) == null) {
                openDrawer();
            }
            shown(main.getWindow().getDecorView(), R.id.project_download).performClick();
            settle();
        }
        DialogFragment download = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ProjectDownloadFragment");
        RecyclerView list = download.getDialog().findViewById(R.id.list);
        for (String name : projectNames) {
            waitFor(() -> rowOf(list, name) != null);
            rowOf(list, name).performClick();
        }
        ((AlertDialog) download.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The chain's end marks each project synced (1) or failed (3); read from the table, as the
        // session's cached entities may be older.
        String ended = "SELECT 1 FROM " + ProjectDao.TABLENAME + " WHERE " + ProjectDao.Properties.Name1.columnName + " || ' - ' || "
                + ProjectDao.Properties.Name2.columnName + " = ? AND " + ProjectDao.Properties.SyncStatus.columnName + " IN (1, 3)";
        for (String name : projectNames) {
            waitFor(() -> {
                try (android.database.Cursor c = AppState.getInstance().getDaoSession().getDatabase().rawQuery(ended, new String[]{name})) {
                    return c.moveToFirst();
                }
            });
        }
    }

    /**
     * Opens the drawer of the top activity by its toolbar's navigation button, as a user does, and
     * lets the drawer's slide-in run.
     */
    public void openDrawer() {
        Toolbar toolbar = top().findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // The slide runs as the window is drawn, frame by frame.
        View window = top().getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
        settle();
    }

    /**
     * Lets the time pass: what the app posted to run later (e.g. the event bus's delayed posts)
     * runs as it falls due, and then the app settles.
     */
    public void pass(Duration time) {
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(time);
        settle();
    }

    /**
     * Lets the time pass until the condition holds (what the app posts to run a moment later, such
     * as a list refresh after a selection, comes due), for at most ten seconds of the app's clock.
     */
    public void passUntil(BooleanSupplier condition) {
        for (int step = 0; step < 100 && !condition.getAsBoolean(); step++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            pass(Duration.ofMillis(100));
        }
        if (!condition.getAsBoolean()) {
            throw new IllegalStateException("Waited in vain; the screen shows " + texts());
        }
    }

    /**
     * Runs the app until the condition holds (the app's coroutines load on threads of their own),
     * for at most thirty seconds; the app's clock goes on meanwhile (data binding rebinds on the next
     * frame).
     */
    public void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        settle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("Waited in vain; the screen shows " + texts());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            settle();
        }
    }

    /** Clicks the list's row that shows the text (waiting for it to come). */
    public void clickRow(RecyclerView list, String text) {
        waitFor(() -> rowOf(list, text) != null);
        rowOf(list, text).performClick();
        settle();
    }

    /** The list's row that shows the text, or null. */
    public static View rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The shown view with the id under the root, or null. */
    public static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Makes the open activity anew, as Android does on a configuration change (a rotation, say):
     * the new instance starts from the old one's saved state and comes back to where it was, and
     * a result for the old one goes to it. Returns the new instance.
     */
    public Activity recreate(Activity activity) {
        for (Entry entry : stack) {
            if (entry.activity() == activity) {
                entry.controller.recreate();
                for (Entry other : stack) {
                    if (other.requester == activity) {
                        other.requester = entry.activity();
                    }
                }
                settle();
                return entry.activity();
            }
        }
        throw new IllegalArgumentException(activity + " is not open");
    }

    /** Presses back on the top activity. */
    public void back() {
        top().onBackPressed();
        settle();
    }

    /**
     * The next start of an activity outside the app (camera, scanner, picker: by its class name,
     * or by the intent's action when it names no class) is answered with this result at once,
     * as if the user had done it there.
     */
    public void answerActivity(String classNameOrAction, int resultCode, Intent data) {
        answers.put(classNameOrAction, new Instrumentation.ActivityResult(resultCode, data));
    }

    private void startActivity(Intent intent) {
        startActivity(intent, -1);
    }

    @SuppressWarnings("unchecked")
    private void startActivity(Intent intent, int requestCode) {
        Instrumentation.ActivityResult answer = answers.remove(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
        if (answer != null) {
            Entry requester = stack.peek();
            requester.controller.pause();
            if (requestCode >= 0) {
                shadowOf(requester.activity()).receiveResult(intent, answer.getResultCode(), answer.getResultData());
            }
            requester.controller.resume();
            return;
        }
        Intent started = intent;
        if (intent.getComponent() == null) {
            // An implicit intent opens the app's activity that declares it, or another app's.
            ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
            if (target == null || !target.activityInfo.packageName.equals(app.getPackageName())) {
                sentOut.add(intent);
                return;
            }
            intent = new Intent(intent).setClassName(app, target.activityInfo.name);
        }
        Class<? extends Activity> type = (Class<? extends Activity>) load(intent);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(stack.pop());
            }
        }
        Entry below = stack.peek();
        if (below != null && below.resumed) {
            below.controller.pause();
            below.resumed = false;
        }
        Entry entry = new Entry(Robolectric.buildActivity(type, intent).setup());
        entry.intent = started;
        entry.requester = requestCode >= 0 && below != null ? below.activity() : null;
        stack.push(entry);
        if (below != null && !below.stopped && !below.activity().isFinishing()) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    /** Closes the finishing activities; the one then on top comes back. */
    private boolean finishActivities() {
        boolean finished = false;
        for (Entry entry : new ArrayList<>(stack)) {
            if (!entry.activity().isFinishing()) {
                continue;
            }
            boolean wasTop = entry == stack.peek();
            stack.remove(entry);
            if (entry.resumed) {
                entry.controller.pause();
                entry.resumed = false;
            }
            Entry top = stack.peek();
            if (wasTop && top != null && !top.resumed) {
                if (top.stopped) {
                    top.controller.restart();
                    top.stopped = false;
                }
                deliverResult(entry);
                top.controller.resume();
                top.resumed = true;
            }
            if (entry.requester != null) {
                deliverResult(entry);
            }
            close(entry);
            finished = true;
        }
        return finished;
    }

    /** The result the finished activity set goes to the activity that started it for one. */
    private static void deliverResult(Entry finished) {
        if (finished.requester != null && !finished.requester.isDestroyed()) {
            shadowOf(finished.requester).receiveResult(finished.intent,
                    shadowOf(finished.activity()).getResultCode(), shadowOf(finished.activity()).getResultIntent());
        }
        finished.requester = null;
    }

    private static void close(Entry entry) {
        if (entry.resumed) {
            entry.controller.pause();
        }
        if (!entry.stopped) {
            entry.controller.stop();
        }
        entry.controller.destroy();
    }

    /**
     * An IntentService handles its intent on a worker thread and then stops; any other service is
     * created and given the start command.
     */
    @SuppressWarnings("unchecked")
    private void runService(Intent intent) {
        Class<? extends Service> type = (Class<? extends Service>) load(intent);
        startedServices.add(type);
        org.robolectric.android.controller.ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create();
        Service service = controller.get();
        if (service instanceof IntentService) {
            Throwable[] failure = new Throwable[1];
            Thread worker = new Thread(() -> {
                try {
                    Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                    handle.setAccessible(true);
                    handle.invoke(service, intent);
                } catch (Throwable e) {
                    failure[0] = e;
                }
            }, type.getSimpleName());
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            if (failure[0] != null) {
                throw new IllegalStateException(type.getName() + " failed", failure[0]);
            }
        } else {
            controller.startCommand(0, startedServices.size());
        }
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Class<?> load(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName(), true, app.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The top activity's window and the dialogs shown over it, bottom first. */
    public List<View> windows() {
        List<View> windows = new ArrayList<>();
        Activity top = top();
        if (top == null) {
            return windows;
        }
        windows.add(top.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && activityOf(dialog.getContext()) == top) {
                windows.add(dialog.getWindow().getDecorView());
            }
        }
        return windows;
    }

    /** The activity a (themed) context wraps. */
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The texts on the screen: labels, buttons, fields (an empty field by its hint in brackets). */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View window : windows()) {
            collectTexts(window, texts);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextInputLayout && ((TextInputLayout) view).getHint() != null) {
            texts.add("[" + ((TextInputLayout) view).getHint() + "]");
        } else if (view instanceof EditText && ((EditText) view).getText().length() == 0 && ((EditText) view).getHint() != null) {
            texts.add("[" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Draws the screen into a PNG: the activity's window, and each dialog centred over it behind
     * its dim (needs Robolectric's native graphics).
     */
    public void screenshot(File file) throws IOException {
        List<View> windows = windows();
        View screen = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        for (View dialog : windows.subList(1, windows.size())) {
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Types the text into the top activity's field as a user does: the field takes the focus in
     * the window in front, which the window manager has shown and focused (an AutoCompleteTextView's
     * drop-down opens only there). Robolectric leaves windows hidden and unfocused; the host shows
     * only this one, since some screens, once shown, draw frame after frame without end.
     */
    public void type(EditText field, String text) {
        Entry top = stack.peek();
        top.controller.windowFocusChanged(true);
        Object root = top.activity().getWindow().getDecorView().getParent();
        try {
            root.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(root, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        field.requestFocus();
        field.setText(text);
        settle();
    }

    /** Clicks a ButterKnife-bound view as a tap does (its click debouncing, static, is turned on again first). */
    public void click(View view) {
        enableClicks();
        view.performClick();
        settle();
    }

    /** Turns ButterKnife's click debouncing on again (it lets one click a frame through). */
    private static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the main screen's action sheet by its FAB and clicks the sheet's item. */
    public void fabItem(MainActivity main, int item) {
        main.findViewById(R.id.fab).performClick();
        settle();
        main.findViewById(item).performClick();
        settle();
    }

    /** Presses the positive button of the dialog shown last. */
    public void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Clicks the shown view with the text (or the clickable view holding it) on the screen, as a tap does. */
    public void clickText(String text) {
        for (View window : windows()) {
            View view = find(window, text);
            if (view != null) {
                while (!view.isClickable()) {
                    view = (View) view.getParent();
                }
                view.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("No " + text + " on " + texts());
    }

    /** The shown text view under the view (or the view itself) that shows exactly the text, or null. */
    public static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the type under the root, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The drawing view on top, once it has drawn its first frame with the image loaded (it turns ready then). */
    public MySubsampleDrawingImageView drawingView() {
        View window = top().getWindow().getDecorView();
        MySubsampleDrawingImageView canvas = find(window, MySubsampleDrawingImageView.class);
        Canvas screen = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            window.draw(screen);
            return canvas.isReady();
        });
        return canvas;
    }

    /** Two fingers at the given height, the given distance apart. */
    public static MotionEvent twoFingers(long down, int action, float x, float y, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x + (i == 0 ? -span : span) / 2;
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, down, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}

/*
 * Robolectric tests of the feedback screen ActAboutFeedBackProblem. The first test registers a
 * mail app and a file picker with the package manager, then opens the screen. It checks that the
 * category line adds a window and that the add-files entry starts a content picker. Sending empty
 * input must flag text and e-mail and show no dialog, while sending filled input must show a
 * chooser that lists one mail target. The second test reaches the view model's private upload
 * callback by reflection and checks that two pictures delivered together raise both the list size
 * and the announced inserts to two. Both tests read the screen's binding through a reflection
 * helper.
 */
package pu.pdf.doc.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;

import pu.pdf.doc.user.databinding.FeedbackBinding;
import pu.pdf.doc.user.feedbackproblem.ActAboutFeedBackProblem;
import pu.pdf.doc.user.feedbackproblem.FeedbackViewModel;

/** Job 66: feedback is checked (category, text, e-mail), then the installed mail apps are offered to send it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class FeedbackTest {

    /**
     * Depth-first search that checks the view itself first, then its children in order; returns
     * null when the tree holds no RecyclerView.
     */
    private static RecyclerView findGrid(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Returns as soon as any subtree yields a grid, so the first grid in child order
                // wins.
                RecyclerView r = findGrid(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        // Reached for leaf views and for groups with no grid below them.
        return null;
    }

    /** The screen keeps its binding in a private field only. */
    private static FeedbackBinding bindingOf(ActAboutFeedBackProblem screen) throws ReflectiveOperationException {
        // The field must be named exactly "binding"; any other name makes getDeclaredField throw
        // NoSuchFieldException.
        java.lang.reflect.Field field = ActAboutFeedBackProblem.class.getDeclaredField("binding");
        // The field is private, so access has to be opened before get.
        field.setAccessible(true);
        return (FeedbackBinding) field.get(screen);
    }

    @Test
    public void feedbackIsCheckedThenSentThroughTheMailApp() throws Exception {
        // A plain Activity, used only to reach the application and its package manager.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The user has granted storage access (the screen waits for it).
        shadowOf(host.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.INTERNET);
        // A mail app on the device.
        android.content.ComponentName mailApp = new android.content.ComponentName("com.example.mail", "com.example.mail.Compose");
        // The component must be known to the package manager before a filter can be attached to
        // it.
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(mailApp);
        // Implicit activity intents carry CATEGORY_DEFAULT, so without that category this filter
        // would never match a SENDTO mailto intent.
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_SENDTO);
        filter.addDataScheme("mailto");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(mailApp, filter);
        // and a file picker.
        android.content.ComponentName files = new android.content.ComponentName("com.example.files", "com.example.files.Pick");
        // The picker answers GET_CONTENT for any openable type, so it does not match the mailto
        // filter and cannot appear in the mail chooser.
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(files);
        android.content.IntentFilter pick = new android.content.IntentFilter(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.addDataType("*/*");
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(files, pick);

        // The extra carries the category text "Other", which is why the send below finds the
        // category valid without picking one from the list.
        Intent start = new Intent(host, ActAboutFeedBackProblem.class).putExtra("about_feed_back_item_text_key", "Other");
        ActAboutFeedBackProblem screen = Robolectric.buildActivity(ActAboutFeedBackProblem.class, start).setup().get();
        // Lets work posted during screen setup finish before the binding is read.
        shadowOf(Looper.getMainLooper()).idle();
        FeedbackBinding binding = bindingOf(screen);
        // The view model holds the three validity flags checked after each send.
        FeedbackViewModel model = binding.getViewModel();
        // The send icon sits in the toolbar; the category line opens the category list; "Add pictures or files" opens the picker.
        View send = binding.sendButton;
        // The category line is taken as the first child of emptyState, so a change to that
        // layout's child order breaks this lookup.
        View category = ((ViewGroup) binding.emptyState).getChildAt(0);
        ShadowWindowManagerImpl windows = Shadow.extract(screen.getWindowManager());
        // Counts the attached windows before the click; a popup category list adds exactly one.
        int shown = windows.getViews().size();
        category.performClick();
        assertEquals("no category list", shown + 1, windows.getViews().size());
        // Opening the list runs no validation, so the text flag is still clear.
        assertFalse(model.textInvalid.get());
        ArrayList<View> upload = new ArrayList<>();
        // Found by its visible text, so this lookup depends on the feedback_add_files string
        // resource.
        binding.getRoot().findViewsWithText(upload, screen.getString(R.string.feedback_add_files), View.FIND_VIEWS_WITH_TEXT);
        upload.get(0).performClick();
        // The first start the screen records after the tap must be the picker request.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(screen).getNextStartedActivity().getAction());

        // Sent with empty title and message.
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(model.textInvalid.get());
        assertTrue(model.emailInvalid.get());
        assertFalse(model.categoryInvalid.get());
        // Validation failed, so no chooser dialog may appear.
        assertNull(ShadowDialog.getLatestDialog());

        Thread.sleep(600); // past the double-tap guard (500 ms of wall-clock time)
        // The address goes into messageInput, and the e-mail check below passes on it.
        binding.titleInput.setText("The page turns twice");
        binding.messageInput.setText("me@example.com");
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // All three flags must be clear before a chooser is offered.
        assertFalse(model.textInvalid.get() || model.emailInvalid.get() || model.categoryInvalid.get());
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertNotNull("no mail app offered", chooser);
        assertTrue(chooser.isShowing());
        // The chooser's grid lives somewhere in the dialog's window, so the whole decor tree is
        // searched.
        RecyclerView grid = findGrid(chooser.getWindow().getDecorView());
        // The installed mail app is the one target offered.
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) grid.getAdapter();
        // Only the registered mail app answers SENDTO mailto; the file picker does not.
        assertEquals(1, adapter.getItemCount());
    }

    /** Two pictures picked at once: the picture list is told of both new items, not of one. */
    @Test
    public void picturesPickedTogetherAreAllAnnouncedToTheList() throws Exception {
        // Storage access is granted first, since the screen waits for it.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.INTERNET);
        // Only the binding is kept; the screen itself is not needed further.
        FeedbackBinding binding = bindingOf(Robolectric.buildActivity(ActAboutFeedBackProblem.class).setup().get());
        // A one-element array so the anonymous observer can change the count.
        int[] announced = {0};
        // Summing every insert notification lets one range of two or two ranges of one both reach
        // the same total.
        binding.messageList.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                announced[0] += count;
            }
        });
        // The picked pictures as collectAttachments hands them back (Attachment and the callback are private).
        Class<?> kind = Class.forName(FeedbackViewModel.class.getName() + "$Attachment");
        // A no-argument constructor is required; its absence throws NoSuchMethodException.
        java.lang.reflect.Constructor<?> make = kind.getDeclaredConstructor();
        java.lang.reflect.Field uri = kind.getDeclaredField("uri");
        // The callback is read from the view model's private field instead of running the real
        // collection step.
        java.lang.reflect.Field callback = FeedbackViewModel.class.getDeclaredField("uploadCallback");
        make.setAccessible(true);
        uri.setAccessible(true);
        callback.setAccessible(true);
        ArrayList<Object> picked = new ArrayList<>();
        // Two distinct content URIs, one per picture.
        for (String name : new String[] {"a.png", "b.png"}) {
            Object picture = make.newInstance();
            uri.set(picture, android.net.Uri.parse("content://pictures/" + name));
            picked.add(picture);
        }
        // The callback object is taken from the view model of this screen's binding.
        Object ready = callback.get(binding.getViewModel());
        // The method must take exactly two List parameters to be found.
        java.lang.reflect.Method onReady = ready.getClass().getDeclaredMethod("onAttachmentsReady", java.util.List.class, java.util.List.class);
        onReady.setAccessible(true);
        // The picked pictures go in the first list and an empty list in the second.
        onReady.invoke(ready, picked, new ArrayList<>());
        // Both pictures reached the adapter.
        assertEquals(2, binding.messageList.getAdapter().getItemCount());
        // Exactly two inserts were announced, matching the size.
        assertEquals(2, announced[0]);
    }
}

/*
 * Debug screen for choosing which server ServerConfig points to, with a circular reveal on entry.
 * onCreate inflates the layout, checks the radio button whose tag equals the current server,
 * attaches the listeners and then starts the reveal. Picking a button writes "test", "pre" or
 * "release" back through ServerConfig.setServer. A click on the group itself replays the reveal,
 * whose centre comes from the launching intent.
 */
package pu.pdf.doc.user.debug.activity;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import pu.pdf.doc.pay.debug.ServerConfig;
import pu.pdf.doc.user.R;

public class ActServerSetting extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * 圆形扩散动画
     */
    private void revealFromCenter() {
        final View activityRootView = getWindow().getDecorView();
        // The reveal needs the decor view's measured width, so it waits for a layout pass. The
        // listener removes itself after its first callback, so the animation plays once for each
        // call.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The launching intent must carry an int array under this class's simple name with
                // at least two entries: index 0 is the x and index 1 the y of the reveal centre.
                int[] xy = getIntent().getIntArrayExtra(ActServerSetting.class.getSimpleName());
                int x = xy[0];
                int y = xy[1];

                // The radius grows from 0 to the view width over 800 ms; a 1080 px wide window
                // ends at a radius of 1080.
                Animator animator = ViewAnimationUtils.createCircularReveal(activityRootView, x, y, 0, activityRootView.getWidth());
                animator.setDuration(800);

                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.start();

                // remove
                activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void setupRadioButtons(){
        // 根据当前服务器地址，设置默认选项
        String currentServer = ServerConfig.getServer();
        RadioButton testButton = findViewById(R.id.test);
        RadioButton preButton = findViewById(R.id.pre);
        RadioButton releaseButton = findViewById(R.id.release);
        // A button is checked only if its tag equals the stored server name, so a stored value
        // that matches no tag leaves none checked.
        testButton.setChecked(currentServer.equals(testButton.getTag()));
        preButton.setChecked(currentServer.equals(preButton.getTag()));
        releaseButton.setChecked(currentServer.equals(releaseButton.getTag()));
        // 切换服务器
        RadioGroup radioGroup = findViewById(R.id.group);
        radioGroup.setOnClickListener(this::restartReveal);
        // This is registered after the initial setChecked calls, so restoring the selection does
        // not write ServerConfig again.
        radioGroup.setOnCheckedChangeListener(this);
    }

    private void restartReveal(View v) {
        // 执行动画
        revealFromCenter();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the three buttons fall through and leave the server unchanged.
        if (checkedId == R.id.test) {
            ServerConfig.setServer("test");
        } else if (checkedId == R.id.pre) {
            ServerConfig.setServer("pre");
        } else if(checkedId == R.id.release){
            ServerConfig.setServer("release");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_server_setting);
        setupRadioButtons();
        revealFromCenter();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

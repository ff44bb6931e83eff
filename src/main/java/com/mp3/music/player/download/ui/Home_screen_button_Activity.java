/*
 * Lets the user turn a floating home-screen button on or off and choose its colour. The switch
 * calls MyViewHolder.showEasyTouchView or hideEasyTouchView and stores its state with
 * PrefUtils.setswitch; from Android 6.0, turning it on first needs the draw-over-other-apps
 * permission, which is asked for through the system settings page and checked again in
 * onActivityResult. onResume sets the switch to match EasyTouchView.isAlive. A colour chosen in
 * the picker is saved and pushed straight into views held in static fields of MutiTaskMainView and
 * EasyTouchView.
 */
package com.mp3.music.player.download.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.mp3.music.player.download.R;
import com.mp3.music.player.download.assistivetouch.holder.MyViewHolder;
import com.mp3.music.player.download.assistivetouch.view.EasyTouchView;
import com.mp3.music.player.download.assistivetouch.view.MutiTaskMainView;
import com.mp3.music.player.download.util.Constant;
import com.mp3.music.player.download.util.PrefUtils;

public class Home_screen_button_Activity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    private Context context;
    private ImageButton btn_home_control_back;
    /**
     * Public and static like the other screens' root layouts; init points it at the view of the
     * latest instance.
     */
    public static LinearLayout home_screen_lay;
    private Switch mSwitch;
    private TextView tv_change_color;
    /**
     * Ties the overlay settings page launched in showPromptingDialog to the result handled in
     * onActivityResult.
     */
    private static final int REQUESTCODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen_button_activity);
        context = this;
        Constant.darkcolor(this);
        init();
    }

    private void init() {

        home_screen_lay = (LinearLayout) findViewById(R.id.home_screen_lay);
        Drawable db = getResources().getDrawable(PrefUtils.getbgthemePos(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            home_screen_lay.setBackground(db);
        }
        mSwitch = (Switch) findViewById(R.id.open_easytouch);
        btn_home_control_back = (ImageButton) findViewById(R.id.btn_home_control_back);
        tv_change_color = (TextView) findViewById(R.id.tv_change_color);
        // The activity listens to its own switch, so every change of its state, including those
        // made by setChecked in onResume and onActivityResult, runs onCheckedChanged.
        mSwitch.setOnCheckedChangeListener(this);

        // Starts a new Activity_setting and closes this screen, since Activity_setting finished
        // itself when it opened this one.
        btn_home_control_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home_screen_button_Activity.this, Activity_setting.class);
                startActivity(intent);
                finish();
            }
        });

        tv_change_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the saved bar colour; browsing colours does nothing, and
                // only OK saves and applies one.
                ColorPickerDialogBuilder.with(context).setTitle("Choose color").initialColor(PrefUtils.getbarcolor(context)).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                }).setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // The colour is saved, then read back for each view: the panel background
                        // takes it as is, and the equalizer bars take the shade returned by
                        // Constant.getDarkerShade.
                        PrefUtils.setbarcolor(context, selectedColor);
                        MutiTaskMainView.relativelaout_view.setBackgroundColor(PrefUtils.getbarcolor(context));
                        MutiTaskMainView.mEqualizerView.setBarColor(Constant.getDarkerShade(PrefUtils.getbarcolor(context)));

                        // The floating button gets a rectangle filled with the same colour and
                        // rounded by a 50-pixel corner radius; below API 16 setBackground is not
                        // available, so it keeps its old look.
                        GradientDrawable draw = new GradientDrawable();
                        draw.setShape(GradientDrawable.RECTANGLE);
                        draw.setColor(PrefUtils.getbarcolor(context));
                        draw.setCornerRadius(50);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            EasyTouchView.easy_touch_lay.setBackground(draw);
                        }
                        // After the colour change the bars are set moving or stopped according to
                        // whether the player is playing; with no player they are left as they are.
                        if (MainActivity.mp != null) {
                            if (MainActivity.mp.isPlaying()) {
                                MutiTaskMainView.mEqualizerView.animateBars();
                            } else {
                                MutiTaskMainView.mEqualizerView.stopBars();
                            }
                        }
                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).build().show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // setChecked below fires onCheckedChanged when the state changes. Checking it calls
        // showEasyTouchView again, and unchecking it calls hideEasyTouchView. The button comes
        // back only when the user last left it on.
        if (checkFloatWindowPermission() && PrefUtils.getswitch(context)) {
            MyViewHolder.showEasyTouchView();
        }
        if (!EasyTouchView.isAlive) {
            mSwitch.setChecked(false);
            PrefUtils.setswitch(context, false);
        } else {
            mSwitch.setChecked(true);
            PrefUtils.setswitch(context, true);
        }
    }

    /**
     * Before API 23, overlay permission is granted at install, so true is returned; from API 23
     * the answer is whatever Settings.canDrawOverlays reports at the time of the call.
     */
    private boolean checkFloatWindowPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning on without the permission only shows the prompt: the switch stays on and the
        // preference is not written until onActivityResult or the next onResume sets both. Turning
        // off always saves false and hides the button.
        if (isChecked) {
            if (!checkFloatWindowPermission()) {
                showPromptingDialog();
            } else {
                PrefUtils.setswitch(context, true);
                MyViewHolder.showEasyTouchView();
            }
        } else {
            PrefUtils.setswitch(context, false);
            MyViewHolder.hideEasyTouchView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the permission page closes, a refused permission unchecks the switch. Otherwise
        // the user's choice to turn the button on is saved, so onResume shows it, and init() runs
        // again and rebinds all views and listeners.
        if (requestCode == REQUESTCODE) {
            if (!checkFloatWindowPermission()) {
                mSwitch.setChecked(false);
                PrefUtils.setswitch(context, false);
            } else {
                PrefUtils.setswitch(context, true);
                init();
            }
        }
    }

    private void showPromptingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Home_screen_button_Activity.this);
        builder.setTitle("Overlay Permission");
        builder.setMessage("To Change this permission setting, you first have to turn off the screen overlay from Setting  > Apps");
        // Not cancelable, so the dialog closes only through one of its two buttons, and the cancel
        // button does nothing more.
        builder.setCancelable(false);
        builder.setPositiveButton("OPEN SETTING",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package: URI opens the overlay permission page for this app alone,
                        // and the result comes back to onActivityResult under REQUESTCODE.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, REQUESTCODE);
                    }
                }
        );
        builder.setNegativeButton("CANCLE",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        );
        builder.show();
    }
}

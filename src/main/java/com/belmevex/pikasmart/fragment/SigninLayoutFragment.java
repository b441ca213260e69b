/*
 * Shows a screen with a register button and a sign-in button. After ButterKnife binds the views in
 * onCreateView, taps on either button reach action. action plays a scale animation on the tapped
 * button and hands AnimationHelper a callback that opens the matching account activity.
 */
package com.belmevex.pikasmart.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.account.RegisterActivity;
import com.belmevex.pikasmart.activity.account.SigninActivity;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.utils.AnimationHelper;

public class SigninLayoutFragment extends BaseFragment {
    @BindView(R.id.btn_register)
    TextView btn_register;
    @BindView(R.id.btn_signin)
    TextView btn_signin;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_signin, container, false);
        // Binding must follow inflation, because the click wiring and the two TextView fields both
        // come from the view just inflated.
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Both ids share this handler, which picks the branch by the clicked view's id; an id outside
     * these two does nothing.
     */
    @OnClick({R.id.btn_register, R.id.btn_signin})
    public void action(View view) {
        switch (view.getId()){
            case R.id.btn_register:
                // The activity start is passed as a callback, with a scale factor of 0.96, rather
                // than run directly, so it happens only when AnimationHelper invokes execute.
                AnimationHelper.ScaleAnimation(btn_register, new VoidCallback() {
                    @Override
                    public void execute() {
                        startActivity(new Intent(getActivity(), RegisterActivity.class));
                    }
                }, 0.96f);
                break;
            case R.id.btn_signin:
                AnimationHelper.ScaleAnimation(btn_signin, new VoidCallback() {
                    @Override
                    public void execute() {
                        startActivity(new Intent(getActivity(), SigninActivity.class));
                    }
                }, 0.96f);
                break;
        }
    }
}

// Stand-in for the SDK library's account sign-in page (the account service's own screen, not rebuilt). One button
// signs in a plain account and hands it back (result code 0, the account under "account"); back cancels (-12).
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiLoginActivity extends Activity {
    public static final String EXTRA_ACCOUNT = "account";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> {
            MiAccountInfo account = new MiAccountInfo("20250001", "Mi Player", UUID.randomUUID().toString());
            setResult(RESULT_OK, new Intent().putExtra(ActionTransfor.EXTRA_RESULT_CODE, 0).putExtra(EXTRA_ACCOUNT, account));
            finish();
        });
        setContentView(signIn);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, new Intent().putExtra(ActionTransfor.EXTRA_RESULT_CODE, ActionTransfor.RESULT_CANCELED));
        finish();
    }
}

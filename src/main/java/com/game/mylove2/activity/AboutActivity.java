/*
 * Full-screen About screen. It reads the app's version name from the package manager and shows it
 * in textView1 with fixed product and contact text. AboutClose closes the screen by finishing the
 * activity.
 */
package com.game.mylove2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.game.model.GameState;

public class AboutActivity extends Activity {

    MyLoveApplication app;
    GameState gameData;

    /**
     * Public with a single View parameter, the shape Android requires for a method named in a
     * layout's onClick attribute.
     */
    public void AboutClose(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the title must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.aboutactivity);

        app = (MyLoveApplication) getApplication();

        gameData = app.getGameData();

        // Any failure here, such as the package lookup throwing, is swallowed, and textView1 keeps
        // its layout text.
        try {
            // 获取本程序信息
            String packageName = getPackageName();

            String releaseDes = getPackageManager().getPackageInfo(packageName,
                    0).versionName;
            String info = "程序：《心动恋人》" + "\n类型：动作rpg" + "\n版本号:V"
                    + releaseDes + "\n制作商：星河游戏工作室"
                    + "\n客服邮箱：service@support.example" + "\n客户电话：000-00000000"
                    + "\n客服QQ：100000000"
                    + "\n\n免责声明\n本游戏的版权归星河游戏工作室所有，游戏中的文字、图片等内容均为游戏版权所有者的个人态度和立场，中国电信对此不承担任何法律责任。";
            TextView vtext = (TextView) findViewById(R.id.textView1);
            vtext.setText(info);
        } catch (Exception e) {

        }

    }

}

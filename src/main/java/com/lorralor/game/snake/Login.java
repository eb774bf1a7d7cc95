/*
 * Login is an activity that, on creation, shows a dialog with the elapsed time and score taken
 * from its intent extras. Its one button closes the activity.
 */
package com.lorralor.game.snake;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class Login extends Activity  {
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		UpdateScoreDialog();
	
	}
    
    private void UpdateScoreDialog(){ 		
		
		View DialogView = LayoutInflater.from(this).inflate(R.layout.dialog, null); 
		// The launching intent must carry extras with int entries named "TIME" and "SCORE";
		// without any extras this bundle is null.
		Bundle bundle = this.getIntent().getExtras();		
		
		AlertDialog.Builder mBuilder= new AlertDialog.Builder(this);
		mBuilder.setTitle("\u904a\u6232\u7d50\u675f");
		mBuilder.setMessage("\u6642\u9593 : "+bundle.getInt("TIME")+" \u79d2, \u5206\u6578: "+bundle.getInt("SCORE"));
		// The inflated layout is shown inside the dialog under the title and message.
		mBuilder.setView(DialogView);
		
		//OnClick事件 -> 重新一局
		mBuilder.setPositiveButton("\u91cd\u65b0\u4e00\u5c40", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int whichButton){
				//重新一局
				Login.this.finish();
			} 
		}); 	
		
		// The dialog belongs to this activity, so finishing the activity also dismisses it.
		Dialog mDialog =mBuilder.create();
		mDialog.show();		
	}
    

}

/*
 * Lets the user browse folders and apply a theme file. onCreate sets the action bar titles on API
 * 11 and up, shows a brief custom toast hint, wires the back and theme-folder buttons, then passes
 * the grid, icons and file names to the inherited setup. refresh looks at the inherited current
 * selection and, only for a theme file, asks for confirmation before ApplyThemeClickListener gets
 * the path.
 */
package mazs.studio.linetheme;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

public class Browser extends FileBrowser {
	private static int[] themeIcons = { R.drawable.ic_folder, R.drawable.ic_file };
	/**
	 * refresh tests paths against the first entry by substring, so a path such as
	 * /sdcard/themefile_old/a.png also counts as a theme file.
	 */
	private static String[] themeFiles = {"themefile"};

	private GridView themeGrid = null;
	private Button primaryButton;
	private Button secondaryButton;
	ThemeApplier themeApplier = null;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser);

		// getActionBar only exists from API 11, so older devices skip the title setup.
		if(Build.VERSION.SDK_INT >= 11) {
			ActionBar actionBar = getActionBar();
			
			actionBar.setSubtitle(getString(R.string.currentUserTheme));
			actionBar.setTitle(getString(R.string.lineThemeManage));

			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		//===顯示Toast 訊息===
		//取得專案include之空間樣板/資源/結構XML檔
		LayoutInflater inflater = LayoutInflater.from(this);
		View toastRoot = inflater.inflate(R.layout.toast_instruction_image, null);
		Button b = (Button) toastRoot.findViewById(R.id.notification_text);
		b.setText(getString(R.string.webTheme_note));
		Toast notifyToast = new Toast(getApplicationContext());
		notifyToast.setDuration(Toast.LENGTH_SHORT); //設定顯示時間
		notifyToast.setView(toastRoot); // 以View載入Toast
		notifyToast.setGravity(Gravity.BOTTOM, 0, 100);	//設定顯示位置
		notifyToast.show();
		
		themeGrid = (GridView) findViewById(R.id.themeGrid);
		// pathLabel is declared in a superclass, not here.
		pathLabel = (TextView) findViewById(R.id.pathLabel);
		
		primaryButton = (Button)this.findViewById(R.id.themeBrowseBackButton);
		primaryButton.setOnClickListener(new ParentDirClickListener(this));
		
		secondaryButton = (Button)this.findViewById(R.id.themeBrowseLineThemeFolderButton);
		secondaryButton.setOnClickListener(new LineThemeFolderClickListener(this));		
		
		setup(themeGrid, themeIcons, themeFiles);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the Up button acts; every other item is still reported as handled because the
		// method always returns true.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
		}
		return true;
	}
	

	@Override
	public final void refresh() {

		// The name only fills the dialog text; the path alone decides whether a dialog appears.
		String el_str = getSelectedName();
		final String el_path = getSelectedPath();
		
		if (el_path.contains(themeFiles[0])) {
			AlertDialog dialog = new AlertDialog.Builder(this)
		    .setTitle(getString(R.string.helpTitle))
		    .setMessage(getString(R.string.applyTheme)+el_str+"\n" + getString(R.string.fullPath) +el_path)
		    .setPositiveButton(getString(R.string.confirmYes), new ApplyThemeClickListener(this, el_path))
		    .setNegativeButton(getString(R.string.confirmNo), new DismissClickListener(this))
		    .show();
		}
	}

}

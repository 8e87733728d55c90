/*
 * Shows the images passed in under the "selectIma" extra in a grid and lets the user share all of
 * them at once. init reads that list and gives it to SelectedImagesAdapter; onClick routes the
 * right button to finish and the left label to shareMultipleImage, which turns every image path
 * into a file Uri and opens a chooser for ACTION_SEND_MULTIPLE.
 */
package com.kp.Xiangce.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.kp.Activity.R;
import com.kp.Xiangce.Adapter.SelectedImagesAdapter;
import com.kp.Xiangce.Bean.PhotoUpImageItem;

import java.io.File;
import java.util.ArrayList;

public class SelectedImagesActivity extends Activity implements View.OnClickListener{
	private GridView gridView;
    private Button btn_xiangce_right;
    private ArrayList<PhotoUpImageItem> arrayList;
    private SelectedImagesAdapter adapter;
    private TextView tv_xiangce_left;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xiangce_selected_images_grid);
        init();
        setclickListener();
	}

	
	private void init() {
		gridView = (GridView) findViewById(R.id.selected_images_gridv);
		btn_xiangce_right = (Button) findViewById(R.id.btn_xiangce_right);
		tv_xiangce_left = (TextView) findViewById(R.id.tv_xiangce_left);
		tv_xiangce_left.setText("晒一晒");
		// The caller must put an ArrayList of PhotoUpImageItem under this key; the same list feeds
		// both the grid and the share intent.
		arrayList = (ArrayList<PhotoUpImageItem>) getIntent().getSerializableExtra("selectIma");
		adapter = new SelectedImagesAdapter(this,arrayList);
		gridView.setAdapter(adapter);
	}
	
	private void setclickListener(){
		btn_xiangce_right.setOnClickListener(this);
		tv_xiangce_left.setOnClickListener(this);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
			}
		});
	}
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }

	/**
	 * Both the button and the label use this listener, set in setclickListener, and are told apart
	 * by view id.
	 */
	@Override         
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_xiangce_right:
			finish();
			break;
		case R.id.tv_xiangce_left:
			shareMultipleImage();//分享功能
			break;
		}
	}
	
	   //分享功能
	  public void shareMultipleImage(){             
	         // One file Uri per item, in list order, e.g. three selected images give three
	         // EXTRA_STREAM entries.
	         ArrayList<Uri> uriList = new ArrayList<Uri>(); 
	         for (int i = 0; i < arrayList.size(); i++) {
	 			String picPaths = arrayList.get(i).getImagePath().toString();
	 			uriList.add(Uri.fromFile(new File(picPaths)));
	         }

	         Intent shareIntent = new Intent();
	         shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
	         shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
	         shareIntent.setType("image/*");          
	         startActivity(Intent.createChooser(shareIntent, "晒一晒"));             
	  }

	  
}

/*
 * Grid screen for one album received as a PhotoUpImageBucket. Each item's own isSelected flag
 * drives its check box, and selectImages holds the selected items in the order they were tapped. A
 * tap flips the flag, adds the item to or removes it from selectImages, updates the count label
 * and redraws the grid. The left label passes selectImages on to SelectedImagesActivity, and the
 * right button closes the screen.
 */
package com.kp.Xiangce.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.kp.Activity.R;
import com.kp.Xiangce.Bean.PhotoUpImageBucket;
import com.kp.Xiangce.Bean.PhotoUpImageItem;
import com.kp.Xiangce.Util.PhotoUpAlbumHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the images of the album passed in under "imagelist"; a tap selects or unselects one, the
 * left label opens SelectedImagesActivity with the selection under "selectIma".
 */
public class AlbumItemActivity extends Activity {
	private List<PhotoUpImageItem> images;
	/**
	 * Kept as an ArrayList so it can go into the intent as a Serializable extra, in tap order.
	 */
	private ArrayList<PhotoUpImageItem> selectImages = new ArrayList<PhotoUpImageItem>();
	private BaseAdapter adapter;
	private TextView tv_xiangce_left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xiangce_album_item_images);
		PhotoUpImageBucket bucket = (PhotoUpImageBucket) getIntent().getSerializableExtra("imagelist");
		images = bucket.getImageList();
		((TextView) findViewById(R.id.tv_xiangce_center)).setText(bucket.getBucketName());
		tv_xiangce_left = (TextView) findViewById(R.id.tv_xiangce_left);
		// The label shows the number of entries in selectImages, which starts empty.
		tv_xiangce_left.setText("确定(0)");
		tv_xiangce_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AlbumItemActivity.this, SelectedImagesActivity.class);
				intent.putExtra("selectIma", selectImages);
				startActivity(intent);
			}
		});
		findViewById(R.id.btn_xiangce_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		GridView gridView = (GridView) findViewById(R.id.album_item_gridv);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public Object getItem(int position) {
				return images.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.xiangce_album_item_images_item_view, parent, false);
				}
				PhotoUpAlbumHelper.showImage((ImageView) convertView.findViewById(R.id.image_item),
						images.get(position).getImagePath(), 200);
				((CheckBox) convertView.findViewById(R.id.check)).setChecked(images.get(position).isSelected());
				return convertView;
			}
		};
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PhotoUpImageItem item = images.get(position);
				item.setSelected(!item.isSelected());
				if (item.isSelected()) {
					selectImages.add(item);
				} else {
					// Matches the same instance that was added when it was selected, since
					// PhotoUpImageItem keeps Object's equals.
					selectImages.remove(item);
				}
				// Example: selecting two images and then unselecting one shows 确定(1).
				tv_xiangce_left.setText("确定(" + selectImages.size() + ")");
				// Redraws the cells so the check boxes show the flipped flags.
				adapter.notifyDataSetChanged();
			}
		});
	}
}

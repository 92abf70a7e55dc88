/*
 * Shows the files saved in the app's downloads folder on external storage as a grid of thumbnails,
 * and lets the user open or delete each one. onCreate lists that folder into a list of paths and
 * hands the list to GridViewAdapter, or shows a dialog that closes the screen when the folder is
 * empty or missing. The adapter shares the activity's SessionData and the same path list. Each
 * cell opens its file on click, with videos going to a player and images to a zoom viewer. A long
 * press asks before deleting the file, then restarts the activity so the grid is rebuilt from
 * disk.
 */
package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveto.destasiddhifarmer.Activity.PlayVideoActivity;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.ZoomableImage;
import com.dalveto.destasiddhifarmer.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyDownloads extends AppCompatActivity {

    /**
     * Views and helpers set up once in onCreate. sessionData is read again later by the adapter's
     * long-press listener, so it must be assigned before any cell can be pressed.
     */
    TextView txt_actionName;
    GridView grid_NewProducts;
    ImageView img_zoomable,imagePreview;
    GridViewAdapter gridViewAdapter;
    SessionData sessionData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because every findViewById call below looks up views
        // inside it.
        setContentView(R.layout.activity_download);
        try {


            // define tus_toolbar
            Toolbar tus_toolbar = (Toolbar) findViewById(R.id.img_Logo);
            setSupportActionBar(tus_toolbar);

            // ActionBar
            txt_actionName = (TextView) findViewById(R.id.txt_actionName);
            ImageView img_Back = (ImageView) findViewById(R.id.img_back);
            FrameLayout cart_layout = findViewById(R.id.cart_layout);

            // The shared toolbar layout includes a cart area, and this screen hides it.
            cart_layout.setVisibility(View.GONE);

            img_Back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    finish();
                }
            });
            LinearLayout back_btnLayout = findViewById(R.id.backLayout);
            back_btnLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();

                }
            });
            // The stored language picks the title here and the dialog text further on. A value
            // other than "Marathi" or "English" leaves the layout's default title in place.
            sessionData = new SessionData(MyDownloads.this);

            String language = sessionData.getObjectAsString("language");
            if (language.equalsIgnoreCase("Marathi")) {

                txt_actionName.setText("डाउनलोड");
            }
            else if(language.equalsIgnoreCase("English"))
            {
                txt_actionName.setText("Downloads");
            }


            grid_NewProducts = (GridView) findViewById(R.id.grid_NewProducts);
            img_zoomable=(ImageView)findViewById(R.id.img_zoomable);
            try{
                String path = Environment.getExternalStorageDirectory() + "//MyFolder/";
                File path1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/MyFolder");
                // Only targetLocation, the folder DestaFarmer/Downloads under external storage, is
                // actually listed. The MyFolder paths built around it are only logged.
                File targetLocation = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/DestaFarmer/Downloads/");

                List<String> filesOfFolderList = new ArrayList<>();
                Set<String> filesOfDestination = new HashSet<>();

                String targetPath = Environment.getExternalStorageDirectory().toString()+"/MyFolder";

                Log.d("Files", "Path: " + targetPath);
                File directory = new File(targetPath);
                // listFiles returns null when the folder doesn't exist, isn't a directory or can't
                // be read. That case is skipped here, so it ends up in the same empty-list branch
                // as an empty folder. The order of the entries is not defined by File.listFiles.
                File[] files = targetLocation.listFiles();
                if (files != null) {
                    for (File file1 : files) {
                        filesOfFolderList.add(file1.getPath());
                    }
                }
                // With no files, the grid gets no adapter at all. Instead a dialog that can't be
                // dismissed tells the user there is nothing, and its OK button closes the
                // activity. If the language is neither English nor Marathi, no dialog appears and
                // the grid stays blank.
                if(filesOfFolderList.size()==0){
                    if(language.equalsIgnoreCase("English")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(MyDownloads.this);

                        builder.setMessage("Post not available.")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // finish() only schedules the activity to close, so
                                        // cancelling the dialog afterwards still works.
                                        finish();
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                    else if(language.equalsIgnoreCase("Marathi")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(MyDownloads.this);

                        builder.setMessage("पोस्ट उपलब्ध नाही.")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        finish();
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                    }
                else {
                    // The adapter keeps this same list object rather than a copy. The list is
                    // never changed after this point, and deletions reload everything by
                    // restarting the activity.
                    gridViewAdapter = new GridViewAdapter(MyDownloads.this, filesOfFolderList);
                    grid_NewProducts.setAdapter(gridViewAdapter);
                }

                Log.d("@tul","path"+path1);
            }catch(Exception e){
                e.printStackTrace();
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds one grid cell per file path. Whether a cell shows a video thumbnail or an image, and
     * what a tap opens, is decided only by whether the path ends in ".mp4".
     */
    public class GridViewAdapter extends BaseAdapter {

        /*
         * Create the LayoutInflator from our context
         */
        private LayoutInflater inflater;
        Context context;
        /*
         * Paths of the downloaded files shown in the gridView.
         */
        public List<String> allItemsResourceID;

        /**
         * pContext is the activity itself. It is kept for building intents and showing toasts from
         * the cell listeners.
         */
        public GridViewAdapter(Context pContext, List<String> filesOfFolderList) {
            inflater = LayoutInflater.from(pContext);

            this.context = pContext;
            this.allItemsResourceID = filesOfFolderList;
        }

        /**
         * Sets only the inflater, leaving context and the path list unassigned. onCreate uses the
         * two-argument constructor.
         */
        GridViewAdapter(Context pContext) {
            inflater = LayoutInflater.from(pContext);

        }

        @Override
        public int getCount() {
            return allItemsResourceID.size();
        }

        @Override
        public Object getItem(int position) {
            return allItemsResourceID.get(position);
        }

        @Override
        public long getItemId(int position) {
            // There are no stable ids, so the position doubles as the id.
            return position;
        }

        /*
         * Inflates our grid item view if it is null and sets the appropriate image.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            // A new cell is inflated only when there is no recycled view. Its two ImageViews are
            // cached in a ViewHolder tag, so later bindings skip findViewById.
            if (convertView == null) {
                // Create a view holder
                convertView = inflater.inflate(R.layout.listitem_download, parent, false);
                final ViewHolder gridViewOBJ = new ViewHolder();

                // Set layout references
                gridViewOBJ.img_NewProduct = (ImageView) convertView.findViewById(R.id.img_NewProduct);
                gridViewOBJ.img_play =  convertView.findViewById(R.id.img_play);

                // store the holder with the view.
                convertView.setTag(gridViewOBJ);
            }
            // Bound on every call, so a recycled cell shows and acts on the file at this position.
            final ViewHolder gridViewOBJ = (ViewHolder) convertView.getTag();
            {
                 Bitmap bitmap=null;
                String item=allItemsResourceID.get(position);
                // The test is case-sensitive. For example, "clip.mp4" is treated as a video, but
                // "clip.MP4" falls to the image branch and is loaded with Picasso.
                if(item.endsWith(".mp4")){
                    String targetImagePath =new File(item).getAbsolutePath();
                    // A recycled cell may still have a Picasso load pending from when it showed an
                    // image. Cancelling it stops that load from replacing the video thumbnail when
                    // it completes.
                    Picasso.with(MyDownloads.this).cancelRequest(gridViewOBJ.img_NewProduct);
                    // The thumbnail is built synchronously on the UI thread. If ThumbnailUtils
                    // can't read the file, it returns null and setImageBitmap(null) leaves the
                    // cell empty.
                    bitmap = ThumbnailUtils.createVideoThumbnail(targetImagePath,MediaStore.Video.Thumbnails.MICRO_KIND);
                    gridViewOBJ.img_NewProduct.setImageBitmap(bitmap);
                    gridViewOBJ.img_play.setVisibility(View.VISIBLE);
                }
                else
                {
                    File filename=new File(String.valueOf(allItemsResourceID.get(position)));
                    // The play badge is hidden here so a recycled cell that last showed a video
                    // doesn't keep it on an image.
                    gridViewOBJ.img_play.setVisibility(View.GONE);
                    // Picasso loads and decodes the file off the main thread, showing the noimage
                    // drawable until it finishes.
                    Picasso.with(MyDownloads.this).load(filename).placeholder(R.drawable.noimage)
                            .into(gridViewOBJ.img_NewProduct);
                }

                // Listeners are replaced on every bind, so they always capture the position and
                // path of the current binding.
                gridViewOBJ.img_NewProduct.setOnLongClickListener( new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // The language is read again at press time rather than reused from
                        // onCreate. As with the screen's empty-folder dialog, a language other
                        // than English or Marathi shows no prompt, although the press is still
                        // consumed.
                        String language = sessionData.getObjectAsString("language");
                        if(language.equalsIgnoreCase("English")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MyDownloads.this);

                            builder.setMessage("Are you sure you want to delete the file?")
                                    .setCancelable(false)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            try{
                                                // The path is read from the list only when "Yes" is
                                                // pressed, at the position the cell was last bound to.
                                                String path= allItemsResourceID.get(position);
                                                // The stored value is a plain absolute path with no
                                                // scheme. Uri.getPath therefore returns it as it is,
                                                // for example
                                                // "/storage/emulated/0/DestaFarmer/Downloads/a.jpg".
                                                Uri fileUri = Uri.parse(path);
                                                File file=new File(fileUri.getPath());

                                                // If the file has already disappeared, nothing
                                                // happens: no toast and no reload.
                                                if(file.exists()){
                                                    boolean success=file.delete();
                                                    if(success) {
                                                        // restart the activity to reload the file list
                                                        finish();
                                                        // Restarting with the same intent runs onCreate
                                                        // again, which lists the folder afresh, so the
                                                        // deleted file drops out of the grid. If it was the
                                                        // last file, the empty-folder dialog appears.
                                                        startActivity(getIntent());
                                                        // The toast is tied to the application window rather
                                                        // than the activity, so it still shows while the
                                                        // activity is finishing.
                                                        Toast.makeText(context, "File deleted", Toast.LENGTH_LONG).show();
                                                    } else {
                                                        Toast.makeText(context, "File not deleted", Toast.LENGTH_SHORT).show();
                                                    }
                                                }



                                            }catch(Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                        else if(language.equalsIgnoreCase("Marathi")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(MyDownloads.this);

                            builder.setMessage("आपणास खात्री आहे की तुम्ही फाईल डिलीट करू इच्छिता?")
                                    .setCancelable(false)
                                    .setPositiveButton("हो", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            try{
                                                // This is the same delete sequence as the English
                                                // branch; only the dialog text and button labels
                                                // differ.
                                                String path= allItemsResourceID.get(position);
                                                Uri fileUri = Uri.parse(path);
                                                File file=new File(fileUri.getPath());

                                                if(file.exists()){
                                                    boolean success=file.delete();
                                                    if(success) {

                                                        // restart the activity to reload the file list
                                                        finish();
                                                        // This is the same restart-to-reload step as in the
                                                        // English branch.
                                                        startActivity(getIntent());
                                                        Toast.makeText(context, "File deleted", Toast.LENGTH_LONG).show();
                                                    } else {
                                                        Toast.makeText(context, "File not deleted", Toast.LENGTH_SHORT).show();
                                                    }
                                                }



                                            }catch(Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .setNegativeButton("नाही ", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }


                        // Returning true consumes the long press, so no click follows it.
                        return true;
                    }
                });

                gridViewOBJ.img_NewProduct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A tap sends the local file path to one of two viewers: PlayVideoActivity
                        // under the "videoURL" extra for ".mp4" files, or ZoomableImage under
                        // "SwtyaImgUrl" for everything else.
                        if(allItemsResourceID.get(position).endsWith(".mp4")){
                            Intent i = new Intent(context, PlayVideoActivity.class);
                            i.putExtra("videoURL", allItemsResourceID.get(position));

                            startActivity(i);
                        }
                        else {
                            Intent ino = new Intent(v.getContext(), ZoomableImage.class);
                            ino.putExtra("SwtyaImgUrl", allItemsResourceID.get(position));

                            // The cell's own context is used to start the activity here. In this
                            // grid that context is the activity, so this behaves like the video
                            // branch's startActivity call.
                            v.getContext().startActivity(ino);

                        }
                    }
                });


            }

            // The same view is returned whether it was just inflated or recycled, now bound to
            // this position.
            return convertView;
        }
    }

    /**
     * Caches the two per-cell ImageViews: img_NewProduct holds the thumbnail and takes clicks and
     * long presses, and img_play is the badge shown only over videos.
     */
    class ViewHolder {
        ImageView img_NewProduct,img_play;
    }

}

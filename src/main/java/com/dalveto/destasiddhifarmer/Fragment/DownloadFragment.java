/*
 * Lists the files found in DestaFarmer/Downloads on external storage as a grid. Files ending in
 * .mp4 get a video thumbnail and a play icon; every other file is loaded as an image. onCreateView
 * reads the directory into a list of paths. If the list is empty it shows a non-cancelable dialog
 * in English or Marathi whose OK button opens OrderHistoryMain; otherwise it hands the list to
 * GridViewAdapter. The adapter owns that list: a tap plays the video or opens the image full
 * screen, and a long press asks to delete the file. A successful delete removes the path and
 * refreshes the grid.
 */
package com.dalveto.destasiddhifarmer.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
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

public class DownloadFragment extends Fragment {

    /**
     * Kept in a field because the delete handler inside the adapter refreshes the grid through it.
     */
    GridViewAdapter gridViewAdapter;
    SessionData sessionData;
    GridView grid_NewProducts;
    ImageView imagePreview, img_zoomable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_download, container, false);
        setHasOptionsMenu(true);
        sessionData = new SessionData(getActivity());
        grid_NewProducts = (GridView) view.findViewById(R.id.grid_NewProducts);
        img_zoomable = (ImageView) view.findViewById(R.id.img_zoomable);
        try {

            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File file = new File(extStorageDirectory, "/MyFolder");
            // This is the directory whose entries fill the grid.
            File rootFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/DestaFarmer/Downloads/");
            List<String> ListElement = new ArrayList<String>();

            //Define a set
            Set<String> files = new HashSet<String>();

            String MY_PATH = Environment.getExternalStorageDirectory().toString() + "/MyFolder";

            Log.d("Files", "Path: " + MY_PATH);
            File directory = new File(MY_PATH);


            //frame the list of files from the directory
            File[] listFile = rootFile.listFiles();

            //Add the file paths to the list and the set
            if (listFile != null) {
                // Reached only when listFiles returned an array. It returns null when the
                // directory is missing or unreadable, which leaves ListElement empty and leads to
                // the no-posts dialog below.
                for (File filename : listFile) {
                    ListElement.add(filename.getPath());
                }
                files.addAll(ListElement);

                Log.d("@tul", "Sorted data is :- " + files);
                Log.d("@tul", "Test data");
            }
            // An empty folder shows a dialog only when the language is English or Marathi; for any
            // other value nothing is shown and the grid gets no adapter.
            if (ListElement.size() == 0) {
                String language = sessionData.getObjectAsString("language");
                if (language.equalsIgnoreCase("English")) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                    builder1.setMessage("Post not available.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // OK swaps OrderHistoryMain into container_body and adds the
                                    // transaction to the back stack, so Back returns to this
                                    // screen.
                                    OrderHistoryMain orderHistoryMain = new OrderHistoryMain();
                                    android.support.v4.app.FragmentTransaction transaction1 = getActivity().getSupportFragmentManager().beginTransaction();
                                    transaction1.replace(R.id.container_body, orderHistoryMain);
                                    transaction1.addToBackStack(null);
                                    transaction1.commit();
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                } else if (language.equalsIgnoreCase("Marathi")) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                    builder1.setMessage("पोस्ट उपलब्ध नाही.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    OrderHistoryMain orderHistoryMain = new OrderHistoryMain();
                                    android.support.v4.app.FragmentTransaction transaction1 = getActivity().getSupportFragmentManager().beginTransaction();
                                    transaction1.replace(R.id.container_body, orderHistoryMain);
                                    transaction1.addToBackStack(null);
                                    transaction1.commit();
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }
            } else {

                // The adapter receives this same list object, so deletions made in the adapter
                // change ListElement too.
                gridViewAdapter = new GridViewAdapter(getActivity(), ListElement);

                //set the data in the list
                grid_NewProducts.setAdapter(gridViewAdapter);
            }
            Log.d("@tul","path"+file);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    public class GridViewAdapter extends BaseAdapter {
        Context context;
        public List<String> allItemsResourceID;
        private LayoutInflater inflater;

        public GridViewAdapter(Context context, List<String> allItemsResourceID) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.allItemsResourceID = allItemsResourceID;
        }

        GridViewAdapter(Context context) {
            inflater = LayoutInflater.from(context);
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
            // Positions double as ids, so an item's id changes when an earlier file is deleted.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell is inflated only when no recycled view is offered; its holder is stored
            // as the view's tag for reuse.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_download, parent, false);
                ViewHolder holder = new ViewHolder();
                holder.img_NewProduct = (ImageView) convertView.findViewById(R.id.img_NewProduct);
                holder.img_play = (ImageView) convertView.findViewById(R.id.img_play);
                convertView.setTag(holder);
            }
            // Bound on every call, so a recycled cell shows and acts on the file at this position.
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            {

                String imagePath=allItemsResourceID.get(position);
                // Videos get a thumbnail, images are loaded from storage
                if(imagePath.endsWith(".mp4")){
                    // The thumbnail is decoded synchronously on the calling thread at micro size
                    // straight from the file path.
                    Bitmap thmb= ThumbnailUtils.createVideoThumbnail(new File(imagePath).getAbsolutePath(),MediaStore.Video.Thumbnails.MICRO_KIND);
                    //play button shows on post
                    Picasso.with(getActivity()).cancelRequest(holder.img_NewProduct);
                    // The Picasso cancel just above stops a pending image load from an earlier
                    // binding of this recycled cell from later overwriting the video thumbnail.
                    holder.img_NewProduct.setImageBitmap(thmb);
                    holder.img_play.setVisibility(View.VISIBLE);
                }
                else{
                    File file = new File(imagePath); // Create File object
                    // The play icon is hidden explicitly because a recycled cell may last have
                    // shown a video.
                    holder.img_play.setVisibility(View.GONE);
                    // The placeholder drawable is shown while Picasso reads the file from storage.
                    Picasso.with(getActivity()).load(file).placeholder(R.drawable.noimage).into(holder.img_NewProduct);// Load it from card
                }

                // A long press asks for confirmation before deleting the file at this cell's
                // position.
                holder.img_NewProduct.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                        builder1.setMessage("Are you sure you want to delete the file?")
                                .setCancelable(false)
                                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            Uri uri =Uri.parse(allItemsResourceID.get(position));
                                            File file = new File(uri.getPath());

                                            // If the file no longer exists nothing happens: no
                                            // toast, and the path stays in the grid.
                                            if (file.exists ()) {
                                                if(file.delete()) {
                                                    // Removal is by the position captured when the cell
                                                    // was bound. The refresh that follows rebinds every
                                                    // cell, so later cells pick up their shifted
                                                    // positions.
                                                    allItemsResourceID.remove(position);
                                                    gridViewAdapter.notifyDataSetChanged();
                                                    Toast.makeText(context,"File deleted", Toast.LENGTH_SHORT).show();
                                                }
                                                else{
                                                    Toast.makeText(context, "File not deleted", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                        // Returning true consumes the long press, so the click listener does not
                        // also fire.
                        return true;
                    }
                });

                //On clicking, a video is played or the image opens in full view
                holder.img_NewProduct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same .mp4 suffix test as the binding code, so the play icon and
                        // the click action always agree.
                        if (allItemsResourceID.get(position).endsWith(".mp4")) {
                            Intent intent=new Intent(context,PlayVideoActivity.class);
                            intent.putExtra("videoURL", allItemsResourceID.get(position));
                            // The video path goes to PlayVideoActivity under "videoURL" and is
                            // started through the fragment. Images go to ZoomableImage under
                            // "SwtyaImgUrl" and are started through the clicked view's context.
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(v.getContext(), ZoomableImage.class);
                            intent.putExtra("SwtyaImgUrl", allItemsResourceID.get(position));
                            v.getContext().startActivity(intent);
                        }

                    }
                });
            }
            return convertView;

        }
    }

    /**
     * Holds the two image views of a grid cell so getView can reach them from the view's tag.
     */
    class ViewHolder {
        ImageView img_NewProduct,img_play;
    }

}

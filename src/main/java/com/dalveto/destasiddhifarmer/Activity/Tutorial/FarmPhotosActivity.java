package com.dalveto.destasiddhifarmer.Activity.Tutorial;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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

import com.dalveto.destasiddhifarmer.CommanClass.Comman_code;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.CommanClass.SwtyaZoomImg;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.ModelClass.Bids.FarmPhotoResponse;
import com.dalveto.destasiddhifarmer.ModelClass.Network.SMSLinkResponse;
import com.dalveto.destasiddhifarmer.R;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FarmPhotosActivity extends AppCompatActivity {

    TextView txt_actionName;
    SessionData sessionData;
    GridView grid_NewProducts;
    ImageView img_zoomable;
    GridViewAdapter gridViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farm_photos);

        try {

            Toolbar toolbar = findViewById(R.id.img_Logo);
            setSupportActionBar(toolbar);
            txt_actionName = findViewById(R.id.txt_actionName);
            ImageView img_back = findViewById(R.id.img_back);
            FrameLayout cart_layout = (FrameLayout) findViewById(R.id.cart_layout);
            cart_layout.setVisibility(View.GONE);

            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            LinearLayout backLayout=(LinearLayout)findViewById(R.id.backLayout);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            sessionData = new SessionData(FarmPhotosActivity.this);

            String language = sessionData.getObjectAsString("language");

            if (language.equalsIgnoreCase("Marathi")) {
                txt_actionName.setText("शेताचे फोटो");
            } else if (language.equalsIgnoreCase("English")) {
                txt_actionName.setText("Farm Photos");
            }

            grid_NewProducts = (GridView) findViewById(R.id.grid_NewProducts);
            img_zoomable = (ImageView) findViewById(R.id.img_zoomable);

            if (isNetworkAvailable()) {
                getFarmerPhotos();
            } else {
                Comman_code.getNetworkCheck(language, FarmPhotosActivity.this);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void getFarmerPhotos() {

        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");

        Comman_code.ShowDialog(FarmPhotosActivity.this);

        try {
            Call<FarmPhotoResponse> farmPhotoResponseCall = Comman_code.getRetrofitInterface_NoHeader().getFarmerPhotos(userId);
            farmPhotoResponseCall.enqueue(new Callback<FarmPhotoResponse>() {
                @Override
                public void onResponse(Call<FarmPhotoResponse> call, Response<FarmPhotoResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        if (!error) {
                            try {
                                gridViewAdapter = new GridViewAdapter(FarmPhotosActivity.this, response.body().getImages());
                                grid_NewProducts.setAdapter(gridViewAdapter);

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error) {
                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(FarmPhotosActivity.this);
                            builder.setMessage("No data available")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok"
                                            , new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                            builder.create().show();
                        }
                    } else {
                        Toast.makeText(FarmPhotosActivity.this, ("" + response.message()), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<FarmPhotoResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showServiceErrorDialog("Something Went Wrong!", FarmPhotosActivity.this);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
            Comman_code.showServiceErrorDialog("Something Went Wrong!", FarmPhotosActivity.this);
        }
    }


    public class GridViewAdapter extends BaseAdapter {
        public List<FarmPhotoResponse.Image> allItemsResourceID;
        private LayoutInflater inflater;
        Context context;

        GridViewAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public GridViewAdapter(Context context, List<FarmPhotoResponse.Image> gridItemList) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.allItemsResourceID = gridItemList;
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_photos, parent, false);
                holder = new ViewHolder();

                holder.img_NewProduct = (ImageView) convertView
                        .findViewById(R.id.img_NewProduct);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Bind on every call so recycled cells show and act on the current photo
            final FarmPhotoResponse.Image farmPhoto = allItemsResourceID.get(position);
            if (farmPhoto.getImage() != null) {

                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(FarmPhotosActivity.this));
                ImageLoader imageLoader = ImageLoader.getInstance();
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .resetViewBeforeLoading(true)
                        .showImageForEmptyUri(R.drawable.noimage)
                        .showImageOnFail(R.drawable.noimage)
                        .showImageOnLoading(R.drawable.noimage)
                        .build();
                imageLoader.displayImage((farmPhoto.getImage()), holder.img_NewProduct, options);

            } else {
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(FarmPhotosActivity.this));
                ImageLoader.getInstance().cancelDisplayTask(holder.img_NewProduct);
                holder.img_NewProduct.setImageResource(R.drawable.noimage);
            }

            holder.img_NewProduct.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String language = sessionData.getObjectAsString("language");


                    if (language.equalsIgnoreCase("English")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(FarmPhotosActivity.this);
                        builder.setMessage("Are you sure you want to delete the file?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, int id) {
                                        if (isNetworkAvailable()) {
                                            FarmerPhotoDelete(farmPhoto.getFarmPhotoId());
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

                    } else if (language.equalsIgnoreCase("Marathi")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(FarmPhotosActivity.this);
                        builder.setMessage("आपणास खात्री आहे की तुम्ही फाईल डिलीट करू इच्छिता?")
                                .setCancelable(false)
                                .setPositiveButton("हो", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, int id) {
                                        if (isNetworkAvailable()) {
                                            FarmerPhotoDelete(farmPhoto.getFarmPhotoId());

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
                    return true;
                }
            });

            holder.img_NewProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (farmPhoto.getImage() != null && !farmPhoto.getImage().equalsIgnoreCase("")) {
                        Intent intent = new Intent(FarmPhotosActivity.this, SwtyaZoomImg.class);
                        intent.putExtra("SwtyaImgUrl", farmPhoto.getImage());
                        startActivity(intent);

                    }
                }
            });

            return convertView;
        }

    }

    class ViewHolder {
        ImageView img_NewProduct;
    }

    private void FarmerPhotoDelete(String farmPhotoId) {
        String userId = sessionData.getObjectAsString(AppConstant.USER_ID);
        String language = sessionData.getObjectAsString("language");

        Comman_code.ShowDialog(FarmPhotosActivity.this);

        try {
            Call<SMSLinkResponse> farmPhotoResponseCall = Comman_code.getRetrofitInterface_NoHeader().FarmerPhotoDelete(userId, farmPhotoId);
            farmPhotoResponseCall.enqueue(new Callback<SMSLinkResponse>() {
                @Override
                public void onResponse(Call<SMSLinkResponse> call, Response<SMSLinkResponse> response) {
                    Comman_code.HideDialog();
                    if (response.isSuccessful()) {
                        boolean error = response.body().getError();
                        if (!error) {
                            try {
                                finish();
                                startActivity(getIntent());

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        } else if (error) {
                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(FarmPhotosActivity.this);
                            builder.setMessage(response.body().getMessage())
                                    .setCancelable(false)
                                    .setPositiveButton("Ok"
                                            , new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                            builder.create().show();
                        }
                    } else {
                        Toast.makeText(FarmPhotosActivity.this, ("" + response.message()), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<SMSLinkResponse> call, Throwable t) {
                    Comman_code.HideDialog();
                    Comman_code.showServiceErrorDialog("Something Went Wrong!", FarmPhotosActivity.this);
                }
            });
        } catch (Exception e) {
            Comman_code.HideDialog();
            e.printStackTrace();
        }
    }
}

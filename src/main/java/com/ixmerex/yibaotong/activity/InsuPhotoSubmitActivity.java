package com.ixmerex.yibaotong.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.adapter.AttachAdapter;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.AttachImgEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.VehicleSubmitEntity;
import com.ixmerex.yibaotong.service.AttachService;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.impl.AttachServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.util.BaseMethodUtil;
import com.ixmerex.yibaotong.util.ImageUtils;
import com.ixmerex.yibaotong.util.StaticInfo;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 上传图片
 *
 */
public class InsuPhotoSubmitActivity extends BaseActivity implements
        OnClickListener, IAppCallBack {

    private GridView mGridView;
    private AttachAdapter adapter;

    private AttachService service;

    /**
     * Shared by the adapter, the upload loop and deletion; server entries carry URLs, while
     * entries added here carry local file paths.
     */
    private List<AttachImgEntity> list = new ArrayList<AttachImgEntity>();
    /**
     * For the camera this is set before the capture starts and read back when the result arrives,
     * because the capture result carries no path.
     */
    private String imagePath = "";// 当前选择或拍摄的图像路径

    private VehicleSubmitEntity submitEntity;
    /**
     * Sent with the list and upload calls; it stays empty if photoFlag is none of "1" to "4" and
     * no vehicleId is given.
     */
    private String applicationID = "";// 根据申请id操作图片
    private String photoFlag = "";// 来源页面标识，决定申请id的取值及上传成功后的操作

    private Button mBtnUpload;

    /**
     * Kept because the server delete answers later; onSuccess removes the entry at this index only
     * then.
     */
    private int deletePosition;// 正在删除的position
    /**
     * Reset to 0 only after the last item succeeds; a failure leaves it where it stopped, so the
     * next press of upload resumes from that item.
     */
    private int uploadPosition = 0;// 正在上传的position

    private LoginEntity loginEntity;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_attach);

        initActionBar();
        initWidget();

        // 创建保存路径
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Created only when external storage is mounted; the camera branch later checks only
            // that transFilePath is non-empty.
            File savedir = new File(StaticInfo.transFilePath);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        }

        // The checks below run in order, so a non-empty vehicleId overrides every flag; for
        // example, photoFlag "4" with linkID "L" and vehicleId "V" ends with applicationID "V".
        photoFlag = getIntent().getStringExtra("photoFlag");
        String vehicleId = getIntent().getStringExtra("vehicleId");
        String linkID = getIntent().getStringExtra("linkID");

        if (TextUtils.equals("1", photoFlag)) {
            // 快速出单
            applicationID = StaticInfo.applicationID;
            mBtnUpload.setText("保存并下一步");
        }
        if (TextUtils.equals("2", photoFlag)) {
            // submitEntity and loginEntity are loaded in initWidget, so initWidget must run before
            // these lines.
            applicationID = submitEntity.getApplicationID();
        }
        if (TextUtils.equals("3", photoFlag)) {
            applicationID = loginEntity.getCustomerID();
        }

        if (TextUtils.equals("4", photoFlag)) {
            applicationID = linkID;
        }
        if (!TextUtils.isEmpty(vehicleId)) {
            // 指定了车辆id时按车辆查询照片
            applicationID = vehicleId;
        }

        // The progress bar is dismissed in onSuccess for "GetAttachmentsList" or in onFailure.
        myProgressBar.show();
        service.GetAttachmentsList(loginEntity, applicationID);
    }

    /**
     * 初始化标题栏
     */
    private void initActionBar() {
        setActionBar(getResources().getDrawable(R.drawable.back), "", "照片管理",
                null);

        getActionbar_left_img().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    /**
     * Loads the login and submit data and creates the service first, because onCreate reads them
     * as soon as this returns.
     */
    private void initWidget() {
        loginEntity=AppUtil.loginUserInfo(this);
        submitEntity=AppUtil.getVehicleSubmitData(this);
        service = new AttachServiceImpl(this);

        mBtnUpload = (Button) findViewById(R.id.upload_img_upload);
        mBtnUpload.setOnClickListener(this);
        mGridView = (GridView) findViewById(R.id.upload_img_gridview);
        findViewById(R.id.linear_addImg).setOnClickListener(this);

        // The adapter holds this same list object, so later adds, removes and clears need only
        // notifyDataSetChanged.
        adapter = new AttachAdapter(this, list);
        mGridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_addImg:
                // 添加
                imageChooseItem();
                break;
            case R.id.upload_img_upload:
                // 上传
                if (list.size() > 0) {
                    uploadImage();
                } else {
                    showToast("请选择图片!");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage() {
        // Only the item at uploadPosition is tested; a server URL skips the network and goes
        // straight into the same success path, so the loop moves on as if the item had been
        // uploaded.
        if (BaseMethodUtil.getCountStr(list.get(uploadPosition)
                .getThumbnailUrl(), "http://")>0 || BaseMethodUtil.getCountStr(list.get(uploadPosition)
                .getThumbnailUrl(), "https://")>0) {
            // 已上传，跳过；最后一张时结束上传，否则继续下一张
            onSuccess(null, "uploadAttachments");
        } else {
            // 上传
            myProgressBar.show();
            // The local thumbnail path is passed for both file arguments.
            service.uploadAttachments(loginEntity, applicationID, list
                    .get(uploadPosition).getThumbnailUrl(), list
                    .get(uploadPosition).getThumbnailUrl());
        }
    }

    /**
     * 删除照片
     *
     * @param position
     */
    public void deleteImage(int position) {
        deletePosition = position;
        if (BaseMethodUtil.getCountStr(list.get(position)
                .getThumbnailUrl(), "http://")>0 || BaseMethodUtil.getCountStr(list.get(position)
                .getThumbnailUrl(), "https://")>0) {
            // 已上传，需调接口删除
            myProgressBar.show();
            // The entry is removed from the list only when "deleteAttachment" succeeds, using
            // deletePosition.
            service.deleteAttachment(loginEntity, list.get(position).getGID());
        } else {
            // 未上传，本地删除
            list.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    // ----------------------- 上传和删除图片 结束
    // ---------------------------------------------------//

    // ---------------------- 选择照片 开始 ---------------------------//
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed picker leaves the list unchanged.
        if (resultCode == RESULT_OK) {
            saveAddImage(requestCode, data);
        }
    }

    /**
     * 点击添加照片,选择相册或相机
     */
    public void imageChooseItem() {
        CharSequence[] items = {"本地上传", "拍照上传"};

        AlertDialog imageDialog = new AlertDialog.Builder(this).setTitle("上传图片")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        if (item == 0) {
                            // 本地相册
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                intent.setType("image/*");
                                startActivityForResult(
                                        Intent.createChooser(intent, "选择图片"), 1112);
                            } else {
                                Intent intent = new Intent(
                                        Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent.setType("image/*");
                                startActivityForResult(
                                        Intent.createChooser(intent, "选择图片"), 1112);
                            }

                        } else if (item == 1) {
                            // 本地拍照
                            // 调用系统照相机,并重新生成文件名
                            if (TextUtils.isEmpty(StaticInfo.transFilePath)) {
                                showToast("无法保存照片，请检查SD卡是否挂载");
                            } else {
                                // The name changes only once per second, so two shots taken within
                                // the same second get the same file name.
                                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                                        .format(new Date());
                                String fileName = "heyi_" + timeStamp + ".png";
                                File out = new File(StaticInfo.transFilePath,
                                        fileName);
                                Uri uri = Uri.fromFile(out);
                                // Built by string concatenation, so transFilePath is expected to
                                // end with a path separator for this to match the File built
                                // above.
                                imagePath = StaticInfo.transFilePath + fileName;
                                Intent intent = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                startActivityForResult(intent, 1111);
                            }
                        }
                    }
                }).create();
        imageDialog.setCanceledOnTouchOutside(true);
        imageDialog.show();
    }

    /**
     * The bitmap only confirms that the image can be read and is not stored; the entry keeps file
     * paths only.
     */
    private void saveAddImage(int requestCode, Intent data) {
        Bitmap addBmp = null;
        if (requestCode == 1112) {
            if (data == null) {
                return;
            } else {
                Uri selectedImageUri = data.getData();
                // Cleared so that a path left over from an earlier camera shot is not reused for a
                // gallery pick.
                imagePath = "";
                if (selectedImageUri != null) {
                    imagePath = ImageUtils.getImagePath(selectedImageUri,
                            InsuPhotoSubmitActivity.this);
                }
                // When no file path can be resolved, the image is loaded straight from the Uri
                // instead.
                if (imagePath == null) {
                    //picasa
                    addBmp = ImageUtils.loadPicasaImageFromGalley(selectedImageUri, InsuPhotoSubmitActivity.this);

                }
            }

            // Loads the image from the path only if no bitmap was loaded yet.
            if (addBmp == null && !TextUtils.isEmpty(imagePath)) {
                // 加载缩略图
                addBmp = ImageUtils.loadImgThumbnail(imagePath, 300, 300);
            }

        } else if (requestCode == 1111) {
            if (!TextUtils.isEmpty(imagePath)) {
                // 加载缩略图
                addBmp = ImageUtils.loadImgThumbnail(imagePath, 300, 300);
            }
        }

        if (addBmp != null) {
            // 生成大图和缩略图到文件
            // 大图
            String largeFileName = ImageUtils.getFileName(imagePath);
            String largeFilePath = StaticInfo.transFilePath + largeFileName;
            // 缩略图路径
            String thumbFilePath;
            // If the chosen file is already a thumbnail in the save directory, for example
            // "thumb_a.png", it is used as is rather than being wrapped into "thumb_thumb_a.png".
            if (largeFileName.startsWith("thumb_")
                    && new File(largeFilePath).exists()) {
                // 已有文件是缩率图并且存在，直接标记缩略图路径
                thumbFilePath = largeFilePath;
            } else {
                // 已有文件不是缩略图或不存在，则生成缩略图文件
                String thumbFileName = "thumb_" + largeFileName;
                // For example, largeFileName "a.png" gives transFilePath + "thumb_a.png".
                thumbFilePath = StaticInfo.transFilePath
                        + thumbFileName;
                // An existing thumbnail with the same name is reused and not regenerated. If
                // createImageThumbnail fails, no entry is added.
                if (!new File(thumbFilePath).exists()) {
                    // 创建缩略图文件
                    try {
                        ImageUtils.createImageThumbnail(InsuPhotoSubmitActivity.this,
                                imagePath, thumbFilePath, 800, 80);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }

            // Because the thumbnail URL holds a local path, the http and https checks treat this
            // entry as not uploaded.
            AttachImgEntity imgEntity = new AttachImgEntity();
            imgEntity.setDocumentName(largeFileName);
            imgEntity.setThumbnailUrl(thumbFilePath);
            list.add(imgEntity);
            //更新视图
            adapter.notifyDataSetChanged();
        }
    }
    // ---------------------- 选择照片 结束

    @Override
    public void onSuccess(Object data, String funcName) {
        // Replaces the contents of the list in place instead of swapping the reference, so the
        // adapter keeps seeing the same list.
        if ("GetAttachmentsList".equals(funcName)) {
            myProgressBar.dismiss();
            list.clear();
            List<AttachImgEntity> entities = (List<AttachImgEntity>) data;
            for (AttachImgEntity entity : entities) {
                list.add(entity);
            }
            adapter.notifyDataSetChanged();
        } else if ("uploadAttachments".equals(funcName)) {
            // With three items, positions 0, 1 and 2 are handled in turn, and after position 2
            // succeeds the index returns to 0.
            if (uploadPosition == list.size() - 1) {
                // 上传完成，下次上传从第一张开始
                uploadPosition = 0;
                myProgressBar.dismiss();
                showToast("图片上传成功!");
                // Flag "1" moves on to the package list without finishing this screen; every other
                // flag closes it.
                if (TextUtils.equals("1", photoFlag)) {
                    // 跳转到产品列表
                    startActivity(new Intent(this,
                            InsuPackagesActivity.class).putExtra("kuaisuFlag",
                            true));
                } else {
                    finish();
                }
            } else {
                uploadPosition++;
                uploadImage();
            }
        } else if ("deleteAttachment".equals(funcName)) {
            myProgressBar.dismiss();
            showToast("删除成功!");
            list.remove(deletePosition);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String errText, String funcName) {
        // Covers the list, upload and delete calls alike and changes no other state, so
        // uploadPosition and the list stay as they were.
        myProgressBar.dismiss();
        showToast(errText);
        showToast(errText);
    }

}

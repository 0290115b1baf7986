/*
 * Application subclass that stores itself in a static field on creation, so getInstance and
 * getContext can reach it from anywhere. It also keeps app-wide static state: the open activities,
 * a logged-in flag and the picture picker's configuration. onCreate sets up Universal Image Loader
 * with a downloader that passes each network uri through HttpClient.resolve, builds the picker
 * configuration and initialises GalleryFinal with a GalleryImageLoader.
 */
package com.zalremex.applation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.zalremex.utils.GalleryImageLoader;
import com.zalremex.utils.HttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

/**
 * The application: keeps the context and the open activities, the logged-in flag, and sets up the
 * image loader, the chat service and the picture picker.
 */
public class MyApplation extends Application {

    private static MyApplation instance;
    /**
     * Activities join through addActivity and stay strongly referenced until removeActivity is
     * called for them.
     */
    private static final List<Activity> activities = new LinkedList<Activity>();
    private static boolean loggedIn;
    private static FunctionConfig galleryConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code run during the rest of initialisation can already use getInstance;
        // both getters return null before onCreate runs.
        instance = this;
        // Image downloads follow the zalremex.server setting as HttpClient's requests do.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new BaseImageDownloader(this) {
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        return super.getStreamFromNetwork(HttpClient.resolve(imageUri), extra);
                    }
                }).build());
        // A multiple pick takes up to nine pictures, as a post holds.
        galleryConfig = new FunctionConfig(9);
        GalleryFinal.init(this, new GalleryImageLoader());
    }

    public static MyApplation getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static void addActivity(Activity activity) {
        // Duplicates are allowed, and removeActivity drops only the first match.
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static FunctionConfig getGalleryConfig() {
        return galleryConfig;
    }

    public static void setLoggedIn(boolean isLoggedIn) {
        loggedIn = isLoggedIn;
    }
}

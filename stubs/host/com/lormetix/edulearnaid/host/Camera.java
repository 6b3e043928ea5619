// The phone's camera app, which Robolectric lacks: once installed it is the app that
// MediaStore.ACTION_IMAGE_CAPTURE resolves to, and takePicture answers the activity that opened it
// with the picture as the "data" thumbnail, as camera apps do.
package com.lormetix.edulearnaid.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public final class Camera {

    private Camera() {
    }

    public static void install() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** The user takes this picture in the camera app {@code asker} opened last. */
    public static void takePicture(Activity asker, Bitmap picture) {
        ShadowActivity.IntentForResult request = shadowOf(asker).getNextStartedActivityForResult();
        if (request == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction())) {
            throw new AssertionError("the camera was not opened");
        }
        shadowOf(asker).getNextStartedActivity();
        // Any EXTRA_OUTPUT is ignored; camera apps would save the picture there instead of
        // returning "data".
        shadowOf(asker).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        Host.idle();
    }
}

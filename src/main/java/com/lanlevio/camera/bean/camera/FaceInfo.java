package com.lanlevio.camera.bean.camera;

/**
 * One face found in a picture.
 */
public class FaceInfo {

    /**
     * Filled by Gson from the detection JSON. The class has no setter.
     */
    private String gender;

    public String getGender() {
        return gender;
    }
}

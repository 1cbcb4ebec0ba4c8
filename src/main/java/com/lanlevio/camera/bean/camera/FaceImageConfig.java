package com.lanlevio.camera.bean.camera;

/**
 * One face image of a transform (Gson, from "faceImageConfList").
 */
public class FaceImageConfig {
    /**
     * Field names must match the JSON keys, since Gson maps them by name.
     */
    public int id;
    public String name;
    public String imgUrl;
}

/*
 * Describes one row for a list: a split line, a title, or an icon entry. Rows are made through the
 * static build methods, apart from one public constructor. The type constant set by each builder
 * tells which kind a row is, and text, code, size and one of imgUrl or imgDrawable fill the rest.
 * bgColer and superscrip stay 0 until their setters are called.
 */
package com.telvafen.servicestaff.bean;

import android.graphics.drawable.Drawable;

/**
 * Mutable row model; every field has a setter, so a built item can be switched to another type
 * after creation.
 */
public class RecyclerViewItem {
    /**
     * 类型
     */
    public static final int TITLE_NO_SPLIT_LINE = 0,
        TITLE = 1, ICON = 2;

    /**
     * Used by buildSpliteLine; it leaves type at 0, the value of TITLE_NO_SPLIT_LINE, with null
     * text and code and size 0, so getType alone returns 0 for both kinds.
     */
    private RecyclerViewItem() {

    }

    /**
     * Title rows: code, imgUrl and imgDrawable stay null.
     */
    private RecyclerViewItem(int type, String text, int size) {

        this.type = type;
        this.text = text;
        this.size = size;
    }

    private RecyclerViewItem(int type, String code, String text, String imgUrl, int size) {
        this.type = type;
        this.text = text;
        this.imgUrl = imgUrl;
        this.size = size;
        this.code = code;
    }

    /**
     * Public counterpart of the private URL constructor; imgUrl stays null.
     */
    public RecyclerViewItem(int type, String code, String text, Drawable imgDrawable, int size) {
        this.type = type;
        this.text = text;
        this.imgDrawable = imgDrawable;
        this.size = size;
        this.code = code;
    }

    /**
     * 编号
     */
    private String code;
    /**
     * 类型
     */
    private int type;

    /**
     * 文本
     */
    private String text;

    /**
     * 图片地址
     */
    private String imgUrl;

    /**
     * 图标
     */
    private Drawable imgDrawable;

    /**
     * 文字大小
     */
    private int size;

    /**
     * 背景颜色
     */
    private int bgColer;

    /**
     * 右上角角标
     */
    private int superscrip;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Drawable getImgDrawable() {
        return imgDrawable;
    }

    public void setImgDrawable(Drawable imgDrawable) {
        this.imgDrawable = imgDrawable;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getBgColer() {
        return bgColer;
    }

    public void setBgColer(int bgColer) {
        this.bgColer = bgColer;
    }

    public int getSuperscrip() {
        return superscrip;
    }

    public void setSuperscrip(int superscrip) {
        this.superscrip = superscrip;
    }

    public static RecyclerViewItem buildSpliteLine(){
        return new RecyclerViewItem();
    }

    public static RecyclerViewItem buildTitleItem(String text, int size){
        return new RecyclerViewItem(TITLE, text, size);
    }

    public static RecyclerViewItem buildTopTitleItem(String text, int size){
        return new RecyclerViewItem(TITLE_NO_SPLIT_LINE, text, size);
    }

    /**
     * The two overloads differ only in the third parameter type. A call passing a bare null there
     * is ambiguous and does not compile, so cast it, for example (Drawable) null.
     */
    public static RecyclerViewItem buildIconItem(String code, String text, String imgUrl, int size){
        return new RecyclerViewItem(ICON, code, text, imgUrl, size);
    }

    public static RecyclerViewItem buildIconItem(String code, String text, Drawable imgDrawable, int size){
        return new RecyclerViewItem(ICON, code, text, imgDrawable, size);
    }
}

/*
 * Composes an image by drawing scaled overlay bitmaps and then text onto a mutable ARGB_8888 copy
 * of a base bitmap. Callers add overlays and text through Builder, call make to draw them onto the
 * shared baseBitmap, and read the result with get. Each overlay is first resized to its requested
 * width and height and then drawn with its top-left corner at the given position. Text is drawn
 * with its baseline at the given top.
 */
package com.garvaza.www.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Poster {

    /**
     * Draws iconBitmap onto bitmap in place at left, top without scaling. A null icon, which
     * resetSize returns for a null source, draws nothing.
     */
    private void addImageWaterMark(float left,float top,Bitmap bitmap,Bitmap iconBitmap){

        if(null==iconBitmap){
            return;
        }
        //初始化画布 绘制当前画布
        Canvas canvas = new Canvas(bitmap);
        //初始化画笔
        Paint paint=new Paint();
        //将icon水印绘制到当前画布
        canvas.drawBitmap(iconBitmap, left, top, paint);
        // 保存
        canvas.save(Canvas.ALL_SAVE_FLAG);
        // 存储新合成的图片
        canvas.restore();
    }


    /**
     * Paints the text onto bitmap in place. top is the baseline, so text given top 0 would sit
     * almost entirely above the image.
     */
    private void addTextWaterMark(Bitmap bitmap,TextParam param) {

        //初始化画布 绘制当前画布
        Canvas canvas = new Canvas(bitmap);
        //初始化画笔
        Paint textPaint=new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        //设置字体大小
        textPaint.setTextSize(param.textSize);
        //采用默认的字体
        textPaint.setTypeface(Typeface.DEFAULT);
        //设置加粗
        textPaint.setFakeBoldText(true);
        //采用的颜色
        textPaint.setColor(param.textColor);;
        //绘制上去字，开始未知x,y采用那只笔绘制
        canvas.drawText(param.text, param.left,param.top, textPaint);
        // 保存
        canvas.save(Canvas.ALL_SAVE_FLAG);
        // 存储新合成的图片
        canvas.restore();
    }

    /**
     * Scales to width by height with independent factors, so the aspect ratio can change: 200x100
     * to 100x100 uses 0.5 and 1.0. The copy makes the result a mutable ARGB_8888 bitmap, and the
     * source is left for make to recycle.
     */
    private Bitmap resetSize(Bitmap bitmap,int width,int height){
        if(null==bitmap){
            return null;
        }
        //原有的图片宽，高
        int originWidth= bitmap.getWidth();
        int originHeight= bitmap.getHeight();
        float scaleWidth = ((float) width) / originWidth;
        float scaleHeight = ((float) height) / originHeight;
        //创建操作图片是用的matrix对象
        Matrix matrix = new Matrix();
        //缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        //创建一个有表面的bitmap
        Bitmap outBitmap=Bitmap.createBitmap(bitmap, 0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
        outBitmap=outBitmap.copy(Bitmap.Config.ARGB_8888,true);
        return outBitmap;
    }

    /**
     * An overlay bitmap with its drawing position and its target size in pixels.
     */
    public static class ImageParam{
        Bitmap bitmap;
        float left;
        float top;
        int width,height;

        public ImageParam(Bitmap bitmap, float left, float top, int width, int height) {
            this.bitmap = bitmap;
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Text to draw, with its size in pixels, its ARGB color, its start x and its baseline y.
     */
    public static class TextParam{
        String text;
        int textSize;
        int textColor;
        float left,top;

        public TextParam(String text, int textSize, int textColor, float left, float top) {
            this.text = text;
            this.textSize = textSize;
            this.textColor = textColor;
            this.left = left;
            this.top = top;
        }


    }



    public static class Builder{
        private Bitmap baseBitmap;
        private List<ImageParam> imageParams=new ArrayList<>();
        private List<TextParam> textParams=new ArrayList<>();

        public Builder(Bitmap baseBitmap) {
            // Canvas can draw only on a mutable bitmap, so the builder works on its own ARGB_8888
            // copy and never draws on the caller's bitmap.
            this.baseBitmap = Bitmap.createBitmap(baseBitmap);
            this.baseBitmap=this.baseBitmap.copy(Bitmap.Config.ARGB_8888,true);
        }

        public Builder addBitmap(Bitmap overlayBitmap,float left,float top,int width,int height){
            imageParams.add(new ImageParam(overlayBitmap,left,top,width,height));
            return this;
        }

        public Builder addFile(File file,float left,float top,int width,int height){
            // decodeFile returns null for an unreadable file, and make skips such entries.
            Bitmap bitmap= BitmapFactory.decodeFile(file.getAbsolutePath());
            imageParams.add(new ImageParam(bitmap,left,top,width,height));
            return this;
        }

        public Builder addText(String text,int textSize,int textColor,float left,float top){
            textParams.add(new TextParam(text, textSize,textColor,left,top));
            return this;
        }


        /**
         * Images are drawn before text so text stays on top; once all are drawn each overlay is
         * recycled and dropped, so the caller must not use it again and a later make draws only
         * the images added since.
         */
        public Poster.Builder make(){
            Poster poster=new Poster();
            for(ImageParam param:imageParams){
                if(param.bitmap!=null){
                    poster.addImageWaterMark(param.left,param.top,baseBitmap,poster.resetSize(param.bitmap,param.width,param.height));
                }
            }
            for(ImageParam param:imageParams){
                if(param.bitmap!=null){
                    param.bitmap.recycle();
                }
            }
            imageParams.clear();
            // Text entries are not cleared, so each further make draws every added text again.
            for(TextParam param:textParams){
                poster.addTextWaterMark(baseBitmap,param);
            }
            return this;
        }

        /**
         * Returns the same bitmap that make draws into, so later make calls change a bitmap
         * already handed out.
         */
        public Bitmap get(){
            return baseBitmap;
        }
    }
}

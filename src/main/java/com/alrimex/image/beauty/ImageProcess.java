/*
 * Converts between Android Bitmaps and OpenCV Mats and runs document-image steps on Mats: global
 * and adaptive binarization, deskewing, cropping to the largest four-cornered outline with a
 * perspective warp, and whitening red marks. Several steps overwrite the Mat they are given, so a
 * caller that still needs its input must clone it first; removeRed even releases its input.
 * Deskewing takes two calls: computeStraightenAngle estimates the tilt from Hough lines on a
 * clone, and straightenAngle rotates by that angle. Cropping runs jpd through getCandy,
 * findMaxContour, getBoxPoint, orderPoints and wrapImage in that order, and jpCutImg wraps it for
 * Bitmaps.
 */
package com.alrimex.image.beauty;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfInt;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class ImageProcess {

    /**
     * 画白色线
     *
     * @param mat
     * @param startPoint 线开始坐标点
     * @param endPoint 线结束坐标点
     * @param thickness 线粗细
     */
    public void whiteLine(Mat mat, Point startPoint, Point endPoint, int thickness) {
        // All three colour values are 255, so the line is white on colour Mats, and on a
        // one-channel Mat the first value, 255, is used.
        Imgproc.line(mat, startPoint, endPoint, new Scalar(255, 255, 255), thickness);
    }

    /**
     * 处理完后的了，返回Bitmap给前端。
     *
     * @param matImage
     */
    public Bitmap matToBitmap(Mat matImage) {
        // Null input gives a null Bitmap; otherwise the Bitmap is sized cols by rows, the size
        // Utils.matToBitmap needs, and RGB_565 keeps no alpha.
        Bitmap bmpResult = null;
        if (matImage != null) {
            bmpResult = Bitmap.createBitmap(
                    matImage.cols(), matImage.rows(), Bitmap.Config.RGB_565);
            if (bmpResult != null) {
                Utils.matToBitmap(matImage, bmpResult);
            }
        }
        return bmpResult;
    }

    /**
     * 将bigmap 转为 Mat
     *
     * @param sourceBitmap
     * @return
     */
    public Mat bitmapToMat(Bitmap sourceBitmap) {
        // The input is copied into a mutable RGB_565 bitmap, a format Utils.bitmapToMat accepts,
        // so sourceBitmap itself is never changed.
        Bitmap bmpForMat = sourceBitmap.copy(Bitmap.Config.RGB_565, true);
        Mat tmpRGB = new Mat(sourceBitmap.getHeight(), sourceBitmap.getWidth(), CvType.CV_8UC2);
        Utils.bitmapToMat(bmpForMat, tmpRGB);
        return tmpRGB;
    }


    /**
     * 二值化
     *
     * @param sourceMat 原始图
     * @param thresholdValue 二值化阈值
     * @return
     */
    public Mat threshold(Mat sourceMat, Integer thresholdValue) {
        // The conversion writes one gray channel back into sourceMat, so the caller's Mat is
        // changed and is the same object returned.
        Imgproc.cvtColor(sourceMat, sourceMat, Imgproc.COLOR_BGR2GRAY);


        /**
         * Threshold(原始图、目标图、阈值、最大值、阈值方法)
         * 阈值方法：
         *        THRESH_BINARY：按公式进行二值化
         *        THRESH_BINARY_INV：按公式进行二值化
         *        THRESH_TRUNC：小于阈值部分不变，大于单元值= 阈值
         *        THRESH_TOZERO：大于阈值部分不改变，小于阈值部分置0。
         *        THRESH_TOZERO_INV：大于阈值的部分变为0，小于阈值的部分应保持不变。
         *        THRESH_OTSU：OTSU 自适应阈值。
         */
        Imgproc.threshold(sourceMat, sourceMat, thresholdValue, 255, Imgproc.THRESH_BINARY);
        // With THRESH_BINARY and thresholdValue 127, a pixel of 128 becomes 255 and one of 127
        // becomes 0; a null thresholdValue fails when unboxed.
        return sourceMat;
    }

    /**
     * AdaptiveThreshold:新二值化
     *
     * @param sourceMat :图片
     */
    public Mat adaptiveThreshold(Mat sourceMat) {
        try {
            Mat hsvMat = new Mat();
            Mat strokeMat = new Mat();
            Mat dilatedMat = new Mat();
            Mat backgroundMat = new Mat();

            // Channel 2 of the HSV mean is the average brightness V on a 0 to 255 scale.
            Imgproc.cvtColor(sourceMat, hsvMat, Imgproc.COLOR_RGB2HSV);
            Scalar mean_1 = Core.mean(hsvMat);
            if (mean_1.val[2] < 170) {
                // Dim images are brightened as 1.3 * value + 5, saturated at 255: 100 becomes 135
                // and 200 becomes 255.
                sourceMat.convertTo(sourceMat, -1, 1.3, 5);
            }

            // From here sourceMat is single-channel gray; it is both the input to the threshold
            // and the source of the gray kept under strokes.
            Imgproc.cvtColor(sourceMat, sourceMat, Imgproc.COLOR_BGR2GRAY);
            // Inverted output makes dark strokes 255 in strokeMat; block size 25 must be odd, and
            // 15 is subtracted from the Gaussian-weighted local mean.
            Imgproc.adaptiveThreshold(sourceMat, strokeMat, 255,
                    Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY_INV, 25, 15);


            // 膨胀

            Mat element = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(3, 3));
            // The 3x3 rectangle grows each stroke by one pixel on every side, so the edges of
            // strokes keep their gray value in the AND below.
            Imgproc.dilate(strokeMat, dilatedMat, element);
            // backgroundMat is 255 on background; AND keeps original gray under strokes, and
            // adding backgroundMat saturates everything else to white.
            Core.bitwise_not(dilatedMat, backgroundMat);
            Core.bitwise_and(sourceMat, dilatedMat, strokeMat);
            Core.add(strokeMat, backgroundMat, sourceMat);

            // Only the temporaries are released; sourceMat holds the result.
            matObjectRelease(hsvMat, strokeMat, dilatedMat, backgroundMat, element);
        } catch (java.lang.Exception e) {
            //robustness
            Imgproc.cvtColor(sourceMat, sourceMat, Imgproc.COLOR_BGR2GRAY);
            // If any step above throws, a plain Gaussian threshold (block 15, constant 13, white
            // background) is applied to sourceMat instead, then sharpened.
            Imgproc.adaptiveThreshold(sourceMat, sourceMat, 255,
                    Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY, 15, 13);
            //进行锐化
            Mat kernel = new Mat(3, 3, CvType.CV_32FC1);
            // The kernel sums to 1, so flat areas keep their value while edges are boosted: a 200
            // pixel with four neighbours of 100 gives 5*200 - 400 = 600, saturated to 255.
            kernel.put(0, 0, new float[]{0, -1, 0, -1, 5, -1, 0, -1, 0});
            Imgproc.filter2D(sourceMat, sourceMat, sourceMat.depth(), kernel);
        }
        // Both paths return the same Mat object that was passed in.
        return sourceMat;
    }

    /**
     * 试卷图片使用 adaptiveThreshold
     *
     * @param sourceMat
     * @return
     */
    public Mat adaptiveThresholdForPaper(Mat sourceMat) {
        Imgproc.cvtColor(sourceMat, sourceMat, Imgproc.COLOR_BGR2GRAY);
        // A pixel becomes 255 when above its 27x27 local mean minus 15: with a mean of 180, a
        // pixel of 170 turns white and one of 160 turns black.
        Imgproc.adaptiveThreshold(sourceMat, sourceMat, 255,
                Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY, 27, 15);
        //进行锐化
        Mat kernel = new Mat(3, 3, CvType.CV_32FC1);
        // Same sharpening kernel as the fallback in adaptiveThreshold.
        kernel.put(0, 0, new float[]{0, -1, 0, -1, 5, -1, 0, -1, 0});
        Imgproc.filter2D(sourceMat, sourceMat, sourceMat.depth(), kernel);
        return sourceMat;
    }

    /**
     * 计算图片需要转动的角度
     *
     * @param sourceMat
     * @return
     */
    public double computeStraightenAngle(Mat sourceMat) {
        // The clone is needed because detectionLines turns its Mat to gray and Canny edges in
        // place.
        List<Map<String, Double>> listLines = detectionLines(sourceMat.clone());
        double angleSumValue = 0f;//记录图片所有线的倾斜角度
        for (Map<String, Double> mapLine : listLines) {
            // Unboxing fails if a map lacks the key; detectionLines always fills both.
            double rho = mapLine.get("rho");//线到坐标原点的距离(单位:像素)
            double theta = mapLine.get("theta");//线的旋转角度(单位:弧度)
            double cosTheta = Math.cos(theta);
            double sinTheta = Math.sin(theta);
            double x0 = cosTheta * rho;//横坐标
            double y0 = sinTheta * rho;//纵坐标
            //取左侧竖线的两个点
            Point pt1out = new Point();
            Point pt2out = new Point();
            pt1out.x = Math.round(x0 + 1000 * (-sinTheta));
            pt1out.y = Math.round(y0 + 1000 * (cosTheta));
            pt2out.x = Math.round(x0 - 1000 * (-sinTheta));
            pt2out.y = Math.round(y0 - 1000 * (cosTheta));
            // Only theta feeds the result; rho and the two points do not.
            angleSumValue += theta;
        }
        // Mean theta in degrees minus 90; horizontal lines have theta pi/2, so a level image gives
        // 0, and theta 1.58 rad (about 90.5 degrees) gives about 0.5. With no lines found there is
        // nothing to straighten: 0.
        return listLines.isEmpty() ? 0 : ((angleSumValue / listLines.size()) / Math.PI) * 180 - 90f;
    }

    /**
     * 图片旋转角度
     * @param sourceMat
     * @param angle
     * @return
     */
    public Mat straightenAngle(Mat sourceMat, double angle) {
        // The clone gives an output of the same size and type, which warpAffine then overwrites.
        Mat rotated = sourceMat.clone();
        //输出图像的尺寸
        Size size = new Size();
        size.height = sourceMat.rows();
        size.width = sourceMat.cols();
        //以图像中心为旋转中心
        Point center = new Point();
        // Rotating about the centre keeps the page centred in an output of the original size, so
        // corners that move outside are cut off.
        center.x = size.width / 2.0;
        center.y = size.height / 2.0;
        //获取仿射变换矩阵
        Mat matrix = Imgproc.getRotationMatrix2D(center, angle, 1.0);
        // OpenCV treats a positive angle as counter-clockwise; INTER_NEAREST copies existing pixel
        // values, so a binarized image stays two-valued, and uncovered areas are filled white.
        Imgproc.warpAffine(sourceMat, rotated, matrix, size, Imgproc.INTER_NEAREST, Core.BORDER_CONSTANT,new Scalar(255,255,255));
        return rotated;
    }

    /**
     * 检测图片直线并获取直线所在线段的两个点的坐标
     * @param sourceMat
     * @return
     */
    private List<Map<String, Double>> detectionLines(Mat sourceMat) {
        // Works in place on the clone made by computeStraightenAngle.
        Imgproc.cvtColor(sourceMat, sourceMat, Imgproc.COLOR_BGR2GRAY);
        Imgproc.Canny(sourceMat, sourceMat, 50, 200);

        // Vote thresholds are tried from strictest to loosest and the first that yields any line
        // wins; if even 150 finds none, the list is empty and the angle is 0.
        List<Integer> voteThresholds = new ArrayList<>();
        voteThresholds.add(300);
        voteThresholds.add(200);
        voteThresholds.add(150);

        Mat lines = new Mat();
        for (Integer voteThreshold : voteThresholds) {
            // Resolution is 1 pixel in rho and 1 degree in theta; each result row holds one (rho,
            // theta) pair, with theta from 0 to pi.
            Imgproc.HoughLines(sourceMat, lines, 1, Math.PI / 180, voteThreshold);
            if (!lines.empty()) {
                break;
            }
        }
        List<Map<String, Double>> listLines = new ArrayList<>();
        for (int x = 0; x < lines.rows(); x++) {
            // get the line
            double[] vec = lines.get(x, 0);
            double rho = vec[0];//线到坐标原点的距离(单位:像素)
            double theta = vec[1];//线的旋转角度(单位:弧度)
            // Each line becomes a map with exactly the keys "rho" and "theta" that
            // computeStraightenAngle reads.
            Map<String, Double> mapLine = new HashMap<>();
            mapLine.put("rho", rho);
            mapLine.put("theta", theta);
            listLines.add(mapLine);
        }
        return listLines;
    }

    //--- 以下裁剪图片功能
    public Bitmap jpCutImg(Bitmap bmp) {
        // Any exception, including jpd's failure when no four corners are found, makes the result
        // null instead of reaching the caller.
        try {
            //1.裁剪功能
            Mat sourceOrg = bitmapToMat(bmp);
            Mat cutOrg = jpd(sourceOrg);
            return matToBitmap(cutOrg);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Finds the page outline in sourceMat, draws it and its corners onto sourceMat, and returns a
     * new Mat with the page warped flat; throws when the outline does not reduce to four points.
     */
    public Mat jpd(Mat sourceMat) throws Exception {
        //1.获取canny算子
        Mat canny = getCandy(sourceMat);
        //存储图片
        Imgcodecs.imwrite("C:\\after_img_canny.jpg", canny);
        //2.提取最大轮廓,返回一个轮廓的顶点集合
        MatOfPoint maxCountour = findMaxContour(canny);
        //3获取提取轮廓的四个顶边的的顶点
        MatOfPoint2f box2f = getBoxPoint(maxCountour);
        // approxPolyDP must give exactly four vertices, since orderPoints and wrapImage index four
        // corners.
        if (box2f.toArray().length != 4) {
            System.out.println("识别失败");
            throw new Exception();
        }
        //-获取box的四个顶点
        Point[] vertex = box2f.toArray();
        // The outline and corner circles are drawn onto sourceMat itself; a clean copy taken
        // first is the Mat warped below.
        Mat cleanSource = sourceMat.clone();
        Imgproc.line(sourceMat, vertex[0], vertex[1], new Scalar(0, 0, 255), 2);
        Imgproc.line(sourceMat, vertex[1], vertex[2], new Scalar(0, 0, 255), 2);
        Imgproc.line(sourceMat, vertex[2], vertex[3], new Scalar(0, 0, 255), 2);
        Imgproc.line(sourceMat, vertex[3], vertex[0], new Scalar(0, 0, 255), 2);
        for (Point point : vertex) {
            Imgproc.circle(sourceMat, point, 5, new Scalar(0, 0, 255), 2);
        }
        Imgcodecs.imwrite("C:\\after_img_feature.jpg", sourceMat);
        // Ordering as top-left, top-right, bottom-right, bottom-left matches the target corners
        // built in wrapImage.
        MatOfPoint2f boxAfterOrder = orderPoints(box2f);

        //以下为采用透视变换矫正原图

        Mat result = wrapImage(cleanSource, boxAfterOrder);
        // The warp output is a separate Mat, so the clean copy can be released.
        matObjectRelease(cleanSource);
        return result;
    }

    /**
     * 获取canny算子
     */
    private Mat getCandy(Mat src) {
        //高斯模糊后做边缘检测
        Mat gaosi = src.clone();
        // A 5x5 blur with sigma 2 removes fine texture so Canny answers mainly to strong edges
        // such as the page border.
        Imgproc.GaussianBlur(src, gaosi, new Size(5, 5), 2, 2);
        Mat candy = gaosi.clone();
        // Thresholds 60 and 240 keep a 1:4 ratio, with aperture 3; the final true selects the more
        // exact L2 gradient norm.
        Imgproc.Canny(gaosi, candy, 60, 240, 3, true);
        ///为了使得边缘更加明显
        //做一个膨胀
        Mat element = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(3, 3));

        Mat dilationResult = candy.clone();
        Point point = new Point(0, 0);
        // One dilation pass thickens edges and closes small gaps, so the border is more likely to
        // form one connected contour.
        Imgproc.dilate(candy, dilationResult, element, point, 1);
        // Only temporaries are released; the dilated Mat belongs to the caller.
        matObjectRelease(gaosi, candy, element);
        return dilationResult;
    }

    /**
     * 获取轮廓中最长的一个轮廓
     */
    private MatOfPoint findMaxContour(Mat canny) {
        List<MatOfPoint> points = new ArrayList<>();
        // RETR_EXTERNAL keeps outer contours only, and CHAIN_APPROX_NONE keeps every boundary
        // pixel, so the point count below measures contour length.
        Imgproc.findContours(canny, points, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_NONE);
        MatOfPoint result = null;
        double maxLength = 0;
        for (MatOfPoint point : points) {
            Point[] arrayPoint = point.toArray();
            double length = arrayPoint.length;
            // Strict greater-than keeps the first of equally long contours; with no contours the
            // result stays null.
            if (length > maxLength) {
                result = point;
                maxLength = length;
            }
        }
        return result;
    }

    /**
     * 获取矩形的4个顶点
     */
    private MatOfPoint2f getBoxPoint(MatOfPoint maxCountour) {
        //外接多边形
        MatOfInt hullIntPoints = new MatOfInt();
        // convexHull yields indices into the contour, which the loop maps back to points.
        Imgproc.convexHull(maxCountour, hullIntPoints);
        //得到对应的点
        Point[] contoursPointList = maxCountour.toArray();
        int[] hullIndices = hullIntPoints.toArray();
        List<Point> hullList = new ArrayList<>();
        for (int hullIndex : hullIndices) {
            hullList.add(contoursPointList[hullIndex]);
        }
        //4.对点进行多边形逼近
        MatOfPoint2f hullPoint = new MatOfPoint2f();
        hullPoint.fromList(hullList);
        MatOfPoint2f box = new MatOfPoint2f();
        // The tolerance is 2% of the closed hull perimeter: a 2000-pixel perimeter gives 40, so
        // bends within 40 pixels of a straight edge are removed.
        double eps = Imgproc.arcLength(hullPoint, true) * .02;
        Imgproc.approxPolyDP(hullPoint, box, eps, true);
        return box;
    }

    /**
     * 对顶点进行排序-----顺时针
     */
    private MatOfPoint2f orderPoints(MatOfPoint2f box2f) {
        // Expects the four points checked in jpd.
        Point[] vetexs = box2f.toArray();
        //1.x坐标平方+y坐标平方最小的点为左上角点
        //2.x坐标平方+y坐标平方最大的点为右下角点
        Point topLeft = vetexs[0];
        Point bottomRight = vetexs[0];
        for (Point point : vetexs) {
            // Smallest x*x + y*y is taken as top-left and largest as bottom-right: for (10,10),
            // (500,20), (510,700), (5,690) the sums are 200, 250400, 750100, 476125, giving
            // (10,10) and (510,700).
            if (point.x * point.x + point.y * point.y < topLeft.x * topLeft.x + topLeft.y * topLeft.y) {
                topLeft = point;
            }
            if (point.x * point.x + point.y * point.y > bottomRight.x * bottomRight.x + bottomRight.y * bottomRight.y) {
                bottomRight = point;
            }
        }
        //3.求中点
        Point middelPoint = new Point((bottomRight.x + topLeft.x) / 2, (bottomRight.y + topLeft.y) / 2);
        Point bottomLeft = vetexs[0];
        Point topRight = vetexs[0];
        for (Point point : vetexs) {
            // Top-right must lie right of and above the midpoint, so (500,20) is chosen and
            // (5,690) becomes bottom-left; a point matching neither test leaves that corner at
            // vetexs[0].
            if (point.x > middelPoint.x && point.y < middelPoint.y) {
                topRight = point;
            }
            if (point.x < middelPoint.x && point.y > middelPoint.y) {
                bottomLeft = point;
            }
        }
        Point[] orderPoints = {topLeft, topRight, bottomRight, bottomLeft};

        return new MatOfPoint2f(orderPoints);
    }

    /**
     * 两点之间的距离
     */
    private double pointDistance(Point point1, Point point2) {
        // Plain Euclidean distance: (0,0) to (3,4) gives 5.
        return Math.sqrt((point1.x - point2.x) * (point1.x - point2.x) + (point1.y - point2.y) * (point1.y - point2.y));
    }

    /**
     * 根据包围矩形对原图像进行一次矫正处理。
     * 矫正的图像是一个具有长宽的图像，
     * boxPoint2f上四个点需按顺时针排序
     *
     * @param src
     * @param boxPoint2f
     */
    private Mat wrapImage(Mat src, MatOfPoint2f boxPoint2f) {
        //目标平图四个顶点
        Point[] orderPoints = boxPoint2f.toArray();
        //矩形的长度
        double width = pointDistance(orderPoints[0], orderPoints[1]);
        //矩形的宽
        double height = pointDistance(orderPoints[1], orderPoints[2]);
        Point topLeft = new Point(0, 0);
        Point topRight = new Point(width - 1, 0);
        Point bottomRight = new Point(width - 1, height - 1);
        Point bottomLeft = new Point(0, height - 1);
        // Target corners are listed in the same order as boxPoint2f, so each source corner maps to
        // the matching output corner.
        MatOfPoint2f dstPoints = new MatOfPoint2f(topLeft, topRight, bottomRight, bottomLeft);

        //得到透视变换的矩阵。
        Mat perspectiveTransform = Imgproc.getPerspectiveTransform(boxPoint2f, dstPoints);
        Mat screenShot = new Mat();
        Size size = new Size(width, height);
        //得到矫正后的结果图像
        Imgproc.warpPerspective(src, screenShot, perspectiveTransform, size);
        return screenShot;
    }

    /**
     * 根据不同色笔区分，去除红色批注
     *
     * @param img 未处理的原始图片
     * @return
     */
    public Mat removeRed(Mat img) {
        // Whitens red pen marks while keeping dark writing: it binarizes the gray image, whitens
        // the background in each colour channel, then whitens pixels that are red but not black.
        Mat gray = new Mat();
        Mat threshold = new Mat();
        Mat thresholdBGR = new Mat();
        Mat img_removeRed = new Mat();
        Mat img_add = new Mat();

        Imgproc.cvtColor(img, gray, Imgproc.COLOR_BGR2GRAY);
        // Block 41 with constant 11 leaves background 255 and ink 0.
        Imgproc.adaptiveThreshold(gray, threshold, 255,
                Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY, 41, 11);

        // RGBA2BGR needs a four-channel input such as one from bitmapToMat.
        Imgproc.cvtColor(img, thresholdBGR, Imgproc.COLOR_RGBA2BGR);

        List<Mat> channels = new ArrayList<>();
        // Core.split copies into new Mats, so thresholdBGR keeps its original colours until the
        // merge, and both masks below are taken from those colours.
        Core.split(thresholdBGR, channels);
        for (Mat channel : channels) {
            /**
             * add img1 to img2 again, and store result to img1
             *         Core.add(img1, img2, img1);
             */
            Core.add(channel, threshold, channel);
        }
        Mat mask = extractionRedMask(thresholdBGR);
        Mat img_threshold = extractionBlackMask(thresholdBGR);
        // With R the red mask and B the black mask, the steps give B+R, then |R-B| (only one set),
        // then their difference, which is 255 only where both are set.
        Core.add(img_threshold, mask, img_add);
        Core.absdiff(mask, img_threshold, img_threshold);
        Core.absdiff(img_add, img_threshold, img_removeRed);
        // mask becomes |R - (R and B)|, that is 255 where a pixel is red but not black.
        Core.absdiff(mask, img_removeRed, mask);
        for (Mat channel : channels) {
            // Adding that mask turns those red pixels white in every channel.
            Core.add(channel, mask, channel);
        }
        // The merge overwrites thresholdBGR with the modified channels, making it the result.
        Core.merge(channels, thresholdBGR);

        for (Mat channel : channels) {
            matObjectRelease(channel);
        }
        // img, the caller's input, is released here, so the caller must not use it afterwards.
        matObjectRelease(img, gray, threshold, img_threshold, mask, img_removeRed, img_add);
        return thresholdBGR;
    }


    /**
     * 提取图像中的红色区域
     */
    private Mat extractionRedMask(Mat img) {
        Mat hsv = new Mat();
        Mat img_lowRed = new Mat();
        Mat img_highRed = new Mat();
        Mat img_red = new Mat();
        Imgproc.cvtColor(img, hsv, Imgproc.COLOR_BGR2HSV);
        // OpenCV's 8-bit hue runs 0 to 180 and red wraps round both ends, hence two ranges;
        // saturation at least 43 and value at least 46 leave out gray and very dark pixels.
        Scalar minColor1 = new Scalar(0, 43, 46);
        Scalar maxColor1 = new Scalar(10, 255, 255);
        Scalar minColor2 = new Scalar(156, 43, 46);
        Scalar maxColor2 = new Scalar(180, 255, 255);

        Core.inRange(hsv, minColor1, maxColor1, img_lowRed);
        Core.inRange(hsv, minColor2, maxColor2, img_highRed);
        // Add saturates, so a pixel in either range is 255 in the mask.
        Core.add(img_lowRed, img_highRed, img_red);
        matObjectRelease(hsv, img_lowRed, img_highRed);
        return img_red;
    }

    /**
     * 提取原始图像中的黑色区域
     */
    private Mat extractionBlackMask(Mat img) {
        Mat hsv = new Mat();
        Mat img_mask = new Mat();
        Imgproc.cvtColor(img, hsv, Imgproc.COLOR_BGR2HSV);
        Scalar minColor1 = new Scalar(0, 0, 0);
        // Any hue and saturation pass; only value, at most 46, decides what counts as black.
        Scalar maxColor1 = new Scalar(180, 255, 46);
        Core.inRange(hsv, minColor1, maxColor1, img_mask);

        matObjectRelease(hsv);
        return img_mask;
    }

    /**
     * Release the mat object
     *
     * @param mats: Exist of array of Mat objects
     */
    private void matObjectRelease(Mat... mats) {
        // A null array or null entries are skipped, so callers may pass Mats that were never
        // created.
        if (mats != null)
            for (Mat mat : mats)
                if (mat != null)
                    mat.release();
    }

}

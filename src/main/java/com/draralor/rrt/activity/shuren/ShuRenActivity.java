package com.draralor.rrt.activity.shuren;

import com.draralor.rrt.activity.MicroClassActivity;

/**
 * 数人网页：打开传入的 webUrl（不带标题栏）
 */
public class ShuRenActivity extends MicroClassActivity {
}

package com.draralor.rrt.activity;

/**
 * 在线作业等项目内链网页：打开传入的 webUrl（不带标题栏）
 */
public class ZaiXianZuoYeActivity extends MicroClassActivity {
}

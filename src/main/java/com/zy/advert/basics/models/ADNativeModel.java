package com.zy.advert.basics.models;

/**
 * 原生广告控制器. Nothing loads a native ad yet, so it adds nothing to the base model.
 */
public abstract class ADNativeModel extends ADBaseModel {
}

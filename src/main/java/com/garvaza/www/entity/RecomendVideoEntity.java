package com.garvaza.www.entity;

/**
 * A recommended video: the same JSON as a video feed item.
 */
public class RecomendVideoEntity extends HomeEntity {
}

package com.norroria.chat;

/**
 * One campaign entry. Only named as the element type of ImageViewPagerActivity's list, which
 * nothing fills.
 */
public class CampaignsData {
}

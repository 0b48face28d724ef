/*
 * Stand-in for the host's custom theme image (com.weltetia.common.unification.customtheme.entity
 * .ImageInfoEntity): the image file of the theme and whether it is in effect.
 */
package com.weltetia.common.unification.customtheme.entity;

public class ImageInfoEntity {
    public String localPath;
    public boolean isEffected;
}

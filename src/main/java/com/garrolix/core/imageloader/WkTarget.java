/*
 * Generic Glide SimpleTarget that callers subclass to receive images of type Z.
 */
package com.garrolix.core.imageloader;

import com.bumptech.glide.request.target.SimpleTarget;

public abstract class WkTarget<Z> extends SimpleTarget<Z> {
}

// Stand-in for com.like.OnLikeListener (LikeButton widget library, small working replacement).
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}

/*
 * The post detail list type and its item.
 */
package com.lanlazo.app.network.models.postDetailResponse

/**
 * The post detail response, a list holding the requested post.
 */
class PostDetailResponse : ArrayList<PostDetailResponseItem>()

/**
 * Each item carries only the post's link.
 */
class PostDetailResponseItem(
    var link: String? = null,
)

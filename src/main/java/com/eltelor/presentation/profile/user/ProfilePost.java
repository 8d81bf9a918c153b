package com.eltelor.presentation.profile.user;

import app.model.Post;
import app.model.Topic;
import app.model.User;
import app.model2.UserProfile;

/**
 * The profile screen binds a user profile in the form of app.model.Post, whose fields it reads
 * under its own names: isSaved is the own profile, author and link the two header colours, title,
 * slug and summary the name, username and photo (the edit form reads
 * the photo as photoUrl and the gender as categoryId), isBreaking "I blocked him", isHidden "he blocked
 * me", isShared following, isLiked follow back, isRead notifications on, publishedAt the bio,
 * videoUrl the city, imageUrl the birth date, sourceId the reputation, position the following count,
 * commentsCount the followers count and sourceName the public key. This fills that form from the
 * profile that api.SocialApi.getUserProfile returns.
 */
public final class ProfilePost {

    private ProfilePost() {
    }

    public static Post from(UserProfile profile) {
        if (profile == null) return null;
        Post post = new Post();
        post.id = profile.id;
        post.isSaved = profile.mine || profile.isMe;
        post.author = text(profile.primaryColor);
        post.link = text(profile.secondaryColor);
        post.title = text(profile.fullName);
        post.slug = text(profile.username);
        post.summary = text(profile.photo);
        post.photoUrl = profile.photo;
        post.categoryId = profile.woman;
        post.isBreaking = profile.iBlockedHim;
        post.isHidden = profile.heBlockedMe;
        post.isShared = profile.following;
        post.isLiked = profile.followBack;
        post.isRead = profile.notifications;
        post.isVerified = profile.verified;
        post.publishedAt = profile.bio;
        post.videoUrl = profile.city;
        post.imageUrl = profile.birth;
        post.sourceId = profile.reputation;
        post.position = profile.followingCount;
        post.commentsCount = profile.followersCount;
        post.sourceName = profile.publicKey;
        for (app.model2.User follower : profile.followerList) {
            User user = new User();
            user.userId = follower.userId;
            user.name = follower.name;
            user.userName = follower.userName;
            user.photo = follower.photo;
            user.publicKey = follower.publicKey;
            user.isFollowed = follower.isFollowed;
            user.lastSeen = follower.lastConnect;
            post.users.add(user);
        }
        for (app.model2.Topic interest : profile.interests) {
            Topic topic = new Topic();
            topic.id = interest.topicId;
            topic.title = interest.title;
            topic.type = interest.type;
            topic.interest = interest.isInterested;
            post.topics.add(topic);
        }
        return post;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}

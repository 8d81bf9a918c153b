package app.comment3;

/**
 * Upload states. Their declaration order fixes their ordinal values.
 */
public enum UploadState {

    // начало
    START,

    // загрузка удалась
    SUCCESS,

    // загрузка не удалась
    FAILED,

    // отмена
    CANCEL
}

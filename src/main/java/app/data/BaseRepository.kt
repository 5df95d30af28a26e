package app.data

/**
 * Repositories extend this; each turns its API calls into Resources through app.base.safeApiCall.
 */
abstract class BaseRepository

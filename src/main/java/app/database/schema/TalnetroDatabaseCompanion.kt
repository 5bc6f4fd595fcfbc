package app.database.schema

/**
 * Companion of TalnetroDatabase; the migrations themselves are its static fields.
 */
class TalnetroDatabaseCompanion

package app.navigation

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Entry point of the navigation code into the singleton component.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface NavigationEntryPoint

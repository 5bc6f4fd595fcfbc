package app.di;

import com.talnetro.app.TalnetroApplication;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for TalnetroApplication, installed in the singleton component.
 */
@OriginatingElement(topLevelClass = TalnetroApplication.class)
@InstallIn({SingletonComponent.class})
@GeneratedEntryPoint
public interface TalnetroApplicationEntryPoint {

}

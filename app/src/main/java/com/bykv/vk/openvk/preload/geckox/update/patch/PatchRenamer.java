/*
 * Moves a package's version directory to a directory named only by the version number, replacing
 * any existing one, then passes the channel and version on. The input file must sit directly
 * inside the directory that is moved.
 */
package com.bykv.vk.openvk.preload.geckox.update.patch;

import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils;
import com.bykv.vk.openvk.preload.pipeline.Chain;
import com.bykv.vk.openvk.preload.pipeline.Invocation;

import java.io.File;

import overlay.Lookup;

public class PatchRenamer extends Invocation
{
	@Override
	public final Object invoke( Chain chain, Object input ) throws Throwable
	{
		return renameDir( chain, ( Pair<File, UpdatePackage> ) input );
	}
	
	private static Object renameDir( Chain<Pair<String, Long>> chain, Pair<File, UpdatePackage> input ) throws Throwable
	{
		EventLogger.log( Lookup.get( "" ), Lookup.get( "" ), input.second.getChannel() );
		// The directory to move is the input file's parent; its parent in turn holds the renamed
		// result.
		File dir = input.first.getParentFile();
		final long version = input.second.getVersion();
		File renamedDir = new File( dir.getParentFile(), String.valueOf( version ) );
		
		// Deletes any existing directory with the target name so that the rename has a free
		// destination.
		FileUtils.deleteFile( renamedDir );
		
		// A false result from renameTo throws with the source path; success hands (channel,
		// version) to the next stage.
		if( dir.renameTo( renamedDir ) )
			return chain.proceed( new Pair<String, Long>( input.second.getChannel(), version ) );
		else
			throw new RuntimeException( Lookup.get( "" ) + dir.getAbsolutePath() );
	}
}

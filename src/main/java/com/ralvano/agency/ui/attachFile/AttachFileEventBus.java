/*
 * Carries two lists between screens: the files now attached and the files removed, each kept as
 * the reference passed in.
 */
package com.ralvano.agency.ui.attachFile;

import java.io.Serializable;
import java.util.ArrayList;

public class AttachFileEventBus implements Serializable {
  public ArrayList<AttachFileModel> listAttachFile;
  public ArrayList<AttachFileModel> listAttachFileDeleted;

  public AttachFileEventBus(
      ArrayList<AttachFileModel> listAttachFile,
      ArrayList<AttachFileModel> listAttachFileDeleted) {
    this.listAttachFile = listAttachFile;
    this.listAttachFileDeleted = listAttachFileDeleted;
  }
}

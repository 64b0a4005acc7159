package org.drarovex.api.v1;

/** The type of a literal. */
public enum LiteralType {
  INTEGER,
  FLOAT,
  STRING,
  BOOLEAN
}

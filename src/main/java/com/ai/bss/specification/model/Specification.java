package com.ai.bss.specification.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * A specification record, identified by a Long id generated when it is saved.
 */
@Entity
public class Specification {
	/**
	 * Null until the entity is persisted; there is no setter.
	 */
	@Id
	@GeneratedValue
	private Long specId;

	public Long getSpecId() {
		return specId;
	}
}

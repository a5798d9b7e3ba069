package com.ai.bss.specification.repository;

import com.ai.bss.specification.model.Specification;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SpecificationRepository extends JpaRepository<Specification, Long> {
	/**
	 * Returns null when no record has this id.
	 */
	public Specification getBySpecId(Long specId);

	/**
	 * Overloads the inherited delete(entity) so a record can be deleted by id alone.
	 */
	public default void delete(Long specId) {
		deleteById(specId);
	}
}

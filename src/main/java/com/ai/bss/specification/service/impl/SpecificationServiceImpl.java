/*
 * Implements the specification operations by passing each call to the injected
 * SpecificationRepository. Because of the class-level @Transactional, each public method runs in a
 * transaction.
 */
package com.ai.bss.specification.service.impl;

import com.ai.abc.core.annotations.EnableLogging;
import com.ai.abc.core.annotations.EnableReplicating;
import com.ai.bss.specification.model.Specification;
import com.ai.bss.specification.repository.SpecificationRepository;
import com.ai.bss.specification.service.SpecificationService;

import java.util.List;

import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class SpecificationServiceImpl implements SpecificationService {
	private static final Logger log = LoggerFactory.getLogger(SpecificationServiceImpl.class);

	@Autowired
	private SpecificationRepository repository;

	@Override
	public void saveSpecification(Specification specification) {
		repository.save(specification);
	}

	@Override
	public void deleteSpecification(Specification specification) {
		try {
			// Deletes by the id read from the entity. Any exception here, including one from a
			// null specification, is logged and not rethrown, so the caller cannot tell whether
			// the delete succeeded.
			repository.delete(specification.getSpecId());
		} catch (Exception e) {
			log.error("", e);
		}
	}

	@Override
	@EnableLogging
	@EnableReplicating
	public Specification acquireSpecification(Long specId) {
		return repository.getBySpecId(specId);
	}

	@Override
	@EnableReplicating
	public List<Specification> findAllSpecifications() {
		return repository.findAll();
	}
}
